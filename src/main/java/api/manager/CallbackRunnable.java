/*
 * Runnable that, when run, calls i() on the held d_2.a_2 instance.
 */
package api.manager;

import api.manager.d_2;

public final class CallbackRunnable implements Runnable {
    public final d_2.a_2 callbacks;

    public CallbackRunnable(d_2.a_2 callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        callbacks.i();
    }
}
