// Stand-in for app.random.Storage, the ThreadLocal of Kotlin's FallbackThreadLocalRandom (implStorage): one
// java.util.Random per thread.
package app.random;

import java.util.Random;

public final class Storage extends ThreadLocal<Object> {
    @Override
    protected Object initialValue() {
        return new Random();
    }
}
