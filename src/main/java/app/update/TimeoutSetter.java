/*
 * Singleton function that sets the timeout field of the given TimeoutConfig to 5000 and returns
 * Unit, so it can be passed wherever a Function1 from TimeoutConfig to Unit is accepted.
 */
package app.update;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import config.TimeoutConfig;

public final class TimeoutSetter extends Lambda implements Function1<TimeoutConfig, Unit> {
    public static final TimeoutSetter INSTANCE = new TimeoutSetter();

    public TimeoutSetter() {
        super(1);
    }

    @Override
    public final Unit invoke(TimeoutConfig timeoutConfig) {
        timeoutConfig.timeout = 5000L;
        return Unit.INSTANCE;
    }

}
