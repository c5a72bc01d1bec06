/*
 * Implements s3.b_2.e_2 by holding one client, which ServiceRunnable reads when run.
 */
package api.manager;

import api.manager.d_2;

public final class ConnectionListener implements s3.b_2.e_2 {
    public final d_2.a_2 client;

    public ConnectionListener(d_2.a_2 client) {
        this.client = client;
    }
}
