// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// q3.a_2 = Api, with its nested ApiOptions (d_2), AnyClient (b_2), Client (f_2) and AbstractClientBuilder (a_3).
package q3;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class a_2 {
    private a_2() {
    }

    public interface d_2 {
    }

    public interface b_2 {
    }

    /** Client: e getRemoteService, f its scopes, i disconnect, l requiresSignIn. */
    public interface f_2 extends b_2 {
        void e(Object accountAccessor, Set<Scope> scopes);

        Set<Scope> f();

        void i();

        boolean l();
    }

    public abstract static class a_3<T extends f_2, O> {
    }
}
