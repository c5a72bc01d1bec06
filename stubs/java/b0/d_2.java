// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// b0.d_2 = ResourcesCompat; c_2 its FontCallback with b = onFontRetrieved, a = onFontRetrievalFailed and the static
// c() = getHandler(null).
package b0;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

public final class d_2 {
    private d_2() {
    }

    public abstract static class c_2 extends ResourcesCompat.FontCallback {
        public final void b(Typeface typeface) {
            onFontRetrieved(typeface);
        }

        public final void a(int reason) {
            onFontRetrievalFailed(reason);
        }

        public static Handler c() {
            return ResourcesCompat.FontCallback.getHandler(null);
        }
    }
}
