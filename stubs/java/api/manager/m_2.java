// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// m_2 = the GoogleApiClient base of the GoogleApi-backed client; a() = getLooper.
package api.manager;

import android.os.Looper;

public abstract class m_2 {
    public abstract Looper a();
}
