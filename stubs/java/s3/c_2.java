// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// s3.c_2 = ClientSettings: b its required scopes.
package s3;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public class c_2 {
    public Set<Scope> b;
}
