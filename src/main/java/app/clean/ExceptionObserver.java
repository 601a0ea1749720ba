/*
 * Completion handler for an export job. It turns the way the job ended into a progressState code:
 * 13 on normal completion, 3 on cancellation and 7 on failure. In the last two cases it also
 * deletes the export file if one is set.
 */
package app.clean;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExceptionObserver extends Lambda implements Function1 {

    public final BaseExporterViewModel<Object> owner;

    public ExceptionObserver(BaseExporterViewModel<Object> viewModel) {
        super(1);
        this.owner = viewModel;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable t = (Throwable) o;
        if (t == null) {
            // completed normally
            owner.progressState.postValue(13);
        } else if (t instanceof CancellationException) {
            // cancelled: drop the partial file
            owner.progressState.postValue(3);
            if (owner.getExportFile() != null) owner.getExportFile().delete();
        } else {
            // failed: keep the error and drop the partial file
            owner.error = t;
            // The error is stored before the state is posted, so an observer that reacts to 7 can
            // already read it.
            owner.progressState.postValue(7);
            if (owner.getExportFile() != null) owner.getExportFile().delete();
        }
        return Unit.INSTANCE;
    }
}
