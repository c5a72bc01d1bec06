// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// c0.g_2 = TypefaceCompatApi26Impl.
package c0;

public class g_2 extends j_2 {
}
