// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// c0.f_2 = TypefaceCompatApi24Impl; d its reflected FontFamily.addFontWeightStyle (null when not found).
package c0;

import java.lang.reflect.Method;

public class f_2 extends j_2 {
    /**
     * Always null, unlike androidx's reflected method.
     */
    public static final Method d = null;
}
