// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// d_2 = GoogleApiManager: k its handler, f its sign-out count, g its per-API client holders.
package api.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class d_2 {
    public final Handler k = new Handler(Looper.getMainLooper());
    public final AtomicInteger f = new AtomicInteger(1);
    public final Map<Object, a_2<?>> g = new ConcurrentHashMap<>();

    /** One API's client holder: b its client, f() takes a failed connection, i() runs its pending work. */
    public static class a_2<O> {
        public q3.a_2.f_2 b;

        public void f(ConnectionResult result) {
        }

        public void i() {
        }
    }

    /** The connection-progress holder of one client: a the client, b its key, c/d the account and scopes. */
    public static class b_2 {
        public d_2 this$0;
        public q3.a_2.f_2 a;
        public Object b;
        public Object c;
        public Set<Scope> d;
        public boolean e;

        public void b(ConnectionResult result) {
        }
    }
}
