/*
 * Shows a toast from a coroutine. Create copies the captured value and duration into a new
 * instance bound to the given continuation. Invoke builds that instance and runs its body at once,
 * and invokeSuspend calls app.util.toast. Because each start runs on a new instance, the original
 * instance only supplies the captured fields.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.ToastKt;

/**
 * Suspend block that passes duration and value to app.util.toast. It has no suspension points, so it
 * finishes in a single step.
 */
@DebugMetadata(c = "com.example.webackup.ktx.ViewModelKt$postToast$1", f = "ViewModel.kt", l = {}, m = "invokeSuspend")
public final class PostToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object value;
    public final int duration;

    public PostToastCoroutine(Object value, int duration, Continuation<? super PostToastCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.value = value;
        this.duration = duration;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PostToastCoroutine(this.value, this.duration, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast but never read; only the continuation shapes the new instance.
        PostToastCoroutine coroutine = (PostToastCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result handed in is rethrown here, before any toast is shown.
        ResultKt.throwOnFailure(result);
        // The arguments reach toast in the order duration, then value, which is the reverse of the
        // constructor's order.
        ToastKt.toast(this.duration, this.value);
        return Unit.INSTANCE;
    }
}
