// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// j4.b_2 = the sign-in client's AbstractClientBuilder.
package j4;

public class b_2 extends q3.a_2.a_3<d_2, a_2> {
}
