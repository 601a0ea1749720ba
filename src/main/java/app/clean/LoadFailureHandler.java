/*
 * Completion handler for a load job in DetailViewModel. It always posts running as false, and it
 * posts the error only when the job failed with something other than a cancellation. A cancelled
 * or successful run therefore shows no error.
 */
package app.clean;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadFailureHandler extends Lambda implements Function1 {
    public final DetailFragment.DetailViewModel holder;

    public LoadFailureHandler(DetailFragment.DetailViewModel holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable e = (Throwable) o;
        holder.running.postValue(Boolean.FALSE);
        if (e != null) {
            if (!(e instanceof CancellationException)) {
                holder.error.postValue(e);
            }
        }
        return Unit.INSTANCE;
    }
}
