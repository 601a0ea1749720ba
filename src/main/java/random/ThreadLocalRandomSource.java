/*
 * On each getRandom call, returns the java.util.Random held by its RandomHolder, cast from get.
 */
package random;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomBase {
    public final RandomHolder randomHolder = new RandomHolder();

    @Override // random.RandomBase
    public Random getRandom() {
        return (Random) this.randomHolder.get();
    }
}
