// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.a_2 = the runnable that reports a retrieved typeface to the callback.
package g0;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public final class a_2 implements Runnable {
    private final FontsContractCompat.FontRequestCallback callback;
    private final Typeface typeface;

    public a_2(FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
