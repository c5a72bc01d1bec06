// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.h_2 = the same font-fetching callable as g0.f_2, under the second name R8 gave it.
package g0;

import androidx.core.provider.FontRequest;

import android.content.Context;

public final class h_2 extends f_2 {
    public h_2(String cacheId, Context context, FontRequest request, int style) {
        super(cacheId, context, request, style);
    }
}
