// Stand-in for r8.b_2, the R8 name of Kotlin's PlatformImplementations as app/random/IntSource calls it: the static
// instance a, whose a() is defaultPlatformRandom(), here the copied per-thread random.
package r8;

import app.random.IntSource;
import app.random.PerThreadRandom;

public class b_2 {
    public static final b_2 a = new b_2();

    public IntSource a() {
        return new PerThreadRandom();
    }
}
