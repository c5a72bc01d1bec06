/*
 * Runnable that applies a connection result to the client registered under the holder's key b. A
 * failed result goes to the client's f. A success sets the holder's flag e and then either calls e
 * on the API client or asks it for a service. A SecurityException from that request is logged and
 * reported as a ConnectionResult with code 10.
 */
package api.manager;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import api.manager.d_2;

public final class ConnectionCheckRunnable implements Runnable {
    public final d_2.b_2 holder;
    public final ConnectionResult result;

    public ConnectionCheckRunnable(d_2.b_2 holder, ConnectionResult result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public final void run() {
        d_2.b_2 clientr = this.holder;
        d_2.a_2 client = (d_2.a_2) clientr.this$0.g.get(clientr.b);
        // The client may have left the map before this runs; then the result is dropped.
        if (client == null) {
            return;
        }
        if (!result.isSuccess()) {
            client.f(result);
            return;
        }
        clientr.e = true;
        if (clientr.a.l()) {
            // If c is still null on this path, nothing further is called.
            if (clientr.e && clientr.c != null) {
                clientr.a.e(clientr.c, clientr.d);
            }
        } else {
            try {
                q3.a_2.f_2 apiClient = holder.a;
                apiClient.e(null, apiClient.f());
            } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                client.f(new ConnectionResult(10, null, null));
            }
        }
    }
}
