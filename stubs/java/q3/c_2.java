// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// q3.c_2 = GoogleApi: e its looper, h its GoogleApiManager.
package q3;

import android.os.Looper;

public class c_2<O extends a_2.d_2> {
    public Looper e;
    public api.manager.d_2 h;
}
