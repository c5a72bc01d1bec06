// Stand-in (compile only) for a Play Core asset-delivery internal under the renamed name that app/task/TaskFactory
// and app/task/ExtractChunkTaskHandler use; those internals are not served.
// LazyProviders = DoubleCheck.lazy: a Lazy that asks its provider once.
package app.util;

public final class LazyProviders {
    private LazyProviders() {
    }

    public static <T> Lazy<T> lazy(Provider<T> provider) {
        return new Lazy<T>() {
            private T value;
            private boolean done;

            @Override
            public synchronized T get() {
                if (!done) {
                    value = provider.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
