// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// s3.b_2 = BaseGmsClient; e_2 one of its callback interfaces.
package s3;

public final class b_2 {
    private b_2() {
    }

    public interface e_2 {
    }
}
