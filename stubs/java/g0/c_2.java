// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.c_2 = CallbackWithHandler: a the caller's callback, b its handler; a(result) posts success or failure.
package g0;

import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

public final class c_2 {
    public final FontsContractCompat.FontRequestCallback a;
    public final Handler b;

    public c_2(FontsContractCompat.FontRequestCallback callback, Handler handler) {
        this.a = callback;
        this.b = handler;
    }

    public void a(j_2.a_2 result) {
        if (result.b == 0) {
            b.post(new a_2(a, result.a));
        } else {
            b.post(new b_2(a, result.b));
        }
    }
}
