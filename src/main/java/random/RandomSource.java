package random;

import java.io.Serializable;

import platform.PlatformSupport;

public abstract class RandomSource {

    public static final RandomSource delegate;

    public static final SerializedRandom DEFAULT = new SerializedRandom();

    public abstract int nextInt();

    static {
        // Chosen once, at class load, from the platform support. Every SerializedRandom forwards
        // to it.
        RandomSource platformRandom = PlatformSupport.implementation.defaultRandom();
        delegate = platformRandom;
    }

    public static final class SerializedRandom extends RandomSource implements Serializable {
        @Override // random.RandomSource
        public int nextInt() {
            return delegate.nextInt();
        }
    }

}
