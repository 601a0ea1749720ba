/*
 * Abstract int generator with a shared DEFAULT instance. DEFAULT's nextInt delegates to a single
 * platform Random, which Kotlin's platform implementations choose once when the class initialises.
 */
package random;

import java.io.Serializable;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.random.Random;

public abstract class RandomSource {

    public static final Random delegate;

    public static final SerializedRandom DEFAULT = new SerializedRandom();

    public abstract int nextInt();

    static {
        delegate = PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();
    }

    public static final class SerializedRandom extends RandomSource implements Serializable {
        @Override // random.RandomSource
        public int nextInt() {
            return delegate.nextInt();
        }
    }

}
