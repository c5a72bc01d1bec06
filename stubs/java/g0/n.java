// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.n = RequestExecutor.ReplyRunnable: runs the callable, then posts its result to the consumer on the handler.
package g0;

import android.os.Handler;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;

public final class n<T> implements Runnable {
    private final Handler handler;
    private final Callable<T> callable;
    private final Consumer<T> consumer;

    public n(Handler handler, Callable<T> callable, Consumer<T> consumer) {
        this.handler = handler;
        this.callable = callable;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        T result;
        try {
            result = callable.call();
        } catch (Exception e) {
            result = null;
        }
        final T value = result;
        handler.post(() -> consumer.accept(value));
    }
}
