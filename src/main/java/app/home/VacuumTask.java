package app.home;

import app.environment.Environment;
import app.remotedb.RemoteSupportDatabase;
import app.files.ChatAppFiles;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "top.lanmetor.webackup.ui.mine.MineViewModel$vacuumDatabase$1", f = "MineViewModel.kt", l = {}, m = "invokeSuspend")
public final class VacuumTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ZombieViewModel viewModel;

    public VacuumTask(ZombieViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        VacuumTask task = new VacuumTask(this.viewModel, (Continuation) completion);
        task.scope = value;
        return (Continuation) task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((VacuumTask) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ZombieViewModel receiver = this.viewModel;
        Throwable failure = null;
        try {
            // The size is read before VACUUM so the two sizes can be compared. For example, 40 MB
            // before and 25 MB after means 15 MB was freed.
            receiver.sizeBefore = ChatAppFiles.fileSize(Environment.getInstance().getAccount().getDbPath());
            RemoteSupportDatabase database = (RemoteSupportDatabase) Environment.getInstance().getDatabase();
            database.execSQL("VACUUM;");
            database.execSQL("ANALYZE;");
            database.execSQL("PRAGMA optimize;");
            receiver.sizeAfter = ChatAppFiles.fileSize(Environment.getInstance().getAccount().getDbPath());
            // Posted only when every statement and both size reads succeed. If a later step fails,
            // sizeBefore may already be set.
            receiver.items.postValue(Boolean.TRUE);
        } catch (Throwable e) {
            failure = e;
        }

        ZombieViewModel owner = this.viewModel;
        if (failure != null) {
            // The full stack trace text goes into title, not just the message.
            owner.title.postValue(ExceptionsKt.stackTraceToString(failure));
        }

        // Reached after success and after failure alike, because the catch takes every Throwable.
        this.viewModel.confirming.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
