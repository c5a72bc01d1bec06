// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// a0_2 = the sign-in coordinator's connection-callbacks interface.
package api.manager;

public interface a0_2 {
}
