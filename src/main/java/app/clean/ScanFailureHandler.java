/*
 * Maps the scan's outcome to a scanState value: 2 when it finished with no error, 4 when it was
 * cancelled, and -1 together with the posted error for any other failure.
 */
package app.clean;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.autofill.WrappedException;

// Completion callback of the scan: publishes the resulting state and error to the view model.
public final class ScanFailureHandler extends Lambda implements Function1 {
    public final CleanFragment.CleanViewModel model;

    public ScanFailureHandler(CleanFragment.CleanViewModel model) {
        super(1);
        this.model = model;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable error = (Throwable) o;
        if (error == null) {
            this.model.scanState.postValue(2);
        } else if (!(error instanceof CancellationException)) {
            if (error instanceof WrappedException) {
                // A WrappedException ends the process with status -1 instead of being reported;
                // the throw that follows is reached only if exit returns.
                System.exit(-1);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            this.model.scanState.postValue(-1);
            this.model.errorLiveData.postValue(error);
        } else {
            this.model.scanState.postValue(4);
        }
        return Unit.INSTANCE;
    }
}
