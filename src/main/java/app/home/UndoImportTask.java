/*
 * Coroutine body that gets the remote importer for the current account and the temp directory,
 * then asks it to undo an import. Progress and the outcome arrive through the given
 * ImportCallback. The importer is stored in the view model so that a later click can cancel it.
 * The body calls no suspending function, so it runs straight through once started.
 */
package app.home;

import app.environment.Environment;
import app.wbk.importer.IWbkImporter;
import app.wbk.importer.WbkImporter;
import java.lang.ref.WeakReference;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "top.lanmetor.webackup.ui.mine.MineViewModel$undoImport$1", f = "MineViewModel.kt", l = {}, m = "invokeSuspend")
public final class UndoImportTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZombieViewModel viewModel;
    public final ImportCallback callback;

    public UndoImportTask(ZombieViewModel viewModel, ImportCallback callback, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each run gets a fresh task that shares the same view model and callback.
        Continuation task = new UndoImportTask(this.viewModel, this.callback, (Continuation) completion);
        return task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Builds a new task and starts it with Unit as the resume value. This is the entry point
        // used when the block is launched.
        return ((UndoImportTask) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        IWbkImporter importer = WbkImporter.Companion.getRemoteImporter(Environment.getInstance().getAccount(), Environment.getTempDir().getPath());
        // Keep only a weak reference so the running importer can be cancelled later
        this.viewModel.contextRef = new WeakReference<>(importer);
        // The callback reports errors, cancellation and completion, so no result is returned here.
        importer.undoImport(null, this.callback);
        return Unit.INSTANCE;
    }
}
