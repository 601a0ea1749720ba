package app.update;

import f5.u_2;
import q5.l_2;
import r5.k_2;
import v3.TimeoutConfig;

public final class TimeoutSetter extends k_2 implements l_2<TimeoutConfig, u_2> {
    public static final TimeoutSetter INSTANCE = new TimeoutSetter();

    public TimeoutSetter() {
        super(1);
    }

    @Override
    public final u_2 o(TimeoutConfig timeoutConfig) {
        // Overwrites any earlier timeout with 5000 on every call, whatever the caller set before.
        timeoutConfig.timeout = 5000L;
        return u_2.a;
    }

}
