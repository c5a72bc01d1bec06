// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.g_2 = the consumer that hands a fetch result to its CallbackWithHandler.
package g0;

import androidx.core.util.Consumer;

public final class g_2 implements Consumer<j_2.a_2> {
    private final c_2 callback;

    public g_2(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(j_2.a_2 result) {
        callback.a(result);
    }
}
