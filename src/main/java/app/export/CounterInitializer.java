package app.export;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterInitializer extends r5.k_2 implements q5.a_2 {

    public static final CounterInitializer INSTANCE = new CounterInitializer();

    public CounterInitializer() {
        super(0);
    }

    @Override
    public final Object c() {
        // Every call yields a separate counter starting at zero.
        return new AtomicInteger(0);
    }
}
