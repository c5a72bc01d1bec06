// Stand-in for Kotlin's AbstractPlatformRandom as app/random/PerThreadRandom extends it (the real one extends
// kotlin.random.Random, not the copied IntSource): getImpl() is the java.util.Random that nextInt() draws from.
package app.random;

import java.util.Random;

public abstract class AbstractPlatformRandom extends IntSource {
    public abstract Random getImpl();

    @Override
    public int nextInt() {
        return getImpl().nextInt();
    }
}
