/*
 * Runnable that, when run, calls i() on field b of the listener's client.
 */
package api.manager;

public final class ServiceRunnable implements Runnable {
    public final ConnectionListener holder;

    public ServiceRunnable(ConnectionListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.client.b.i();
    }
}
