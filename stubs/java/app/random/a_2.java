// Stand-in for app.random.a_2, the R8 name of Kotlin's AbstractPlatformRandom as app/random/PerThreadRandom extends it:
// b() is getImpl(), the java.util.Random that nextInt() draws from.
package app.random;

import java.util.Random;

public abstract class a_2 extends IntSource {
    public abstract Random b();

    @Override
    public int nextInt() {
        return b().nextInt();
    }
}
