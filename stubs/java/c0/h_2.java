// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// c0.h_2 = TypefaceCompatApi28Impl.
package c0;

public class h_2 extends g_2 {
}
