// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// j4.d_2 = SignInClient: h signIn(callbacks), i connect.
package j4;

public interface d_2 extends q3.a_2.f_2 {
    void h(k4.e_2 callbacks);

    void i();
}
