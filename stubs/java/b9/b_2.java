// Stand-in for b9.b_2, an R8-renamed kotlin.reflect interface (probably KCallable) that b9/ResultContract extends;
// nothing calls a member of it, so it declares none.
package b9;

public interface b_2 {
}
