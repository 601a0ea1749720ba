/*
 * Kotlin lambda singleton taking no arguments that returns a fresh AtomicInteger starting at zero
 * on each call, used as a lazy initializer.
 */
package app.export;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CounterInitializer extends Lambda implements Function0 {

    public static final CounterInitializer INSTANCE = new CounterInitializer();

    public CounterInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AtomicInteger(0);
    }
}
