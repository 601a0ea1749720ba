package app.clean;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.autofill.WrappedException;

// Completion callback of the scan: publishes the resulting state and error to the view model.
public final class ScanFailureHandler extends Lambda implements Function1 {
    public final CleanFragment.CleanViewModel $model;

    public ScanFailureHandler(CleanFragment.CleanViewModel cleanViewModel) {
        super(1);
        this.$model = cleanViewModel;
    }

    @Override
    public final Object invoke(Object th) {
        // Null means normal completion and posts 2. CancellationException posts 4.
        // WrappedException ends the process. Any other error posts -1 together with the throwable.
        Throwable th2 = (Throwable) th;
        androidx.lifecycle.MutableLiveData<Integer> h0Var;
        int iK;
        if (th2 == null) {
            h0Var = this.$model.selectedIndex;
            iK = 2;
            h0Var.postValue(iK);
        } else if (!(th2 instanceof CancellationException)) {
            if (th2 instanceof WrappedException) {
                System.exit(-1);
                // Reached only if exit returns; the throw stops the error posting below from
                // running.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            this.$model.selectedIndex.postValue(-1);
            this.$model.errorLiveData.postValue(th2);
        } else {
            h0Var = this.$model.selectedIndex;
            iK = 4;
            h0Var.postValue(iK);
        }
        return Unit.INSTANCE;
    }
}
