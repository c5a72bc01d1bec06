// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// q3.d_2 = GoogleApiClient: a_2 its ConnectionCallbacks, b_2 its OnConnectionFailedListener, as this app's R8 shaped them.
package q3;

import com.google.android.gms.common.ConnectionResult;

public final class d_2 {
    private d_2() {
    }

    public interface a_2 {
        void I();

        void a();
    }

    public interface b_2 {
        void f(ConnectionResult result);
    }
}
