// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// q3.i_2 = com.google.android.gms.common.api.Result.
package q3;

public interface i_2 extends com.google.android.gms.common.api.Result {
}
