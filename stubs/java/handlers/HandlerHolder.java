// Stand-in for handlers.HandlerHolder, the renamed kotlinx.coroutines.android.HandlerContext (internal to that library,
// so Kotlin code outside it cannot construct it) as handlers/HandlerFactory.kt builds it: the handler, its name and
// whether dispatch runs immediately on the handler's own thread.
package handlers;

import android.os.Handler;

/**
 * Holds the values only; HandlerContext itself dispatches onto the handler.
 */
public final class HandlerHolder {
    public final Handler handler;
    public final String name;
    public final boolean invokeImmediately;

    public HandlerHolder(Handler handler, String name, boolean invokeImmediately) {
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
    }
}
