package app.ui;

import androidx.activity.q_2;

import f5.u_2;

import app.dispatch.f0_2;

import i5.d_2;

import k5.e_2;
import k5.i_2;

import q5.p_2;

/**
 * Suspend block that passes duration and value to q_2.p0. It has no suspension points, so it
 * finishes in a single step.
 */
@e_2(c = "com.example.webackup.ktx.ViewModelKt$postToast$1", f = "ViewModel.kt", l = {}, m = "invokeSuspend")
public final class PostToastCoroutine extends i_2 implements p_2 {
    public final Object value;
    public final int duration;

    public PostToastCoroutine(Object obj, int i, d_2<? super PostToastCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.value = obj;
        this.duration = i;
    }

    @Override
    public final d_2<u_2> b(Object obj, d_2<?> continuation) {
        // Every invocation gets a fresh instance carrying the same value and duration.
        return (d_2<u_2>) (d_2) new PostToastCoroutine(this.value, this.duration, (d_2) continuation);
    }

    @Override
    public final Object n(Object obj, Object continuation) {
        // The first argument is only cast. Its content is not used.
        PostToastCoroutine coroutine = (PostToastCoroutine) (Object) b((f0_2) obj, (d_2) continuation);
        u_2 unit = u_2.a;
        return coroutine.f(unit);
    }

    @Override
    public final Object f(Object obj) {
        q_2.l0(obj);
        q_2.p0(this.duration, this.value);
        return u_2.a;
    }
}
