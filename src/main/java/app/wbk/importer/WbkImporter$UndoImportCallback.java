package app.wbk.importer;

import androidx.activity.q_2;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WbkImporter$UndoImportCallback extends Lambda implements Function1 {
    public final IWbkImporterListener $listener;

    public WbkImporter$UndoImportCallback(IWbkImporterListener listener) {
        super(1);
        $listener = listener;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (th == null) {
            $listener.onFinished();
        } else if (th instanceof CancellationException) {
            $listener.onCancelled();
        } else {
            $listener.onError(q_2.i0(th));
        }
        return Unit.INSTANCE;
    }
}
