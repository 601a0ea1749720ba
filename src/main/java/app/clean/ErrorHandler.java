package app.clean;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Mirrors LoadFailureHandler, but stores the error before clearing running, and sets the values
 * at once rather than posting them.
 */
public final class ErrorHandler extends Lambda implements Function1 {
    public final DetailFragment.DetailViewModel holder;

    public ErrorHandler(DetailFragment.DetailViewModel holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable e = (Throwable) o;
        if (e != null) {
            if (!(e instanceof CancellationException)) {
                holder.error.setValue(e);
            }
        }
        holder.running.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
