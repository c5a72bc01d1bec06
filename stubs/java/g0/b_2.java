// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.b_2 = the runnable that reports a failed request to the callback.
package g0;

import androidx.core.provider.FontsContractCompat;

public final class b_2 implements Runnable {
    private final FontsContractCompat.FontRequestCallback callback;
    private final int reason;

    public b_2(FontsContractCompat.FontRequestCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
