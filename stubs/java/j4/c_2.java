// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// j4.c_2 = the sign-in constants; a its client builder.
package j4;

public final class c_2 {
    public static final b_2 a = new b_2();

    private c_2() {
    }
}
