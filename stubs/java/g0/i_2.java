// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.i_2 = the consumer that delivers a finished fetch to every reply waiting on its cache id.
package g0;

import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class i_2 implements Consumer<j_2.a_2> {
    private final String cacheId;

    public i_2(String cacheId) {
        this.cacheId = cacheId;
    }

    @Override
    public void accept(j_2.a_2 result) {
        ArrayList<Consumer<j_2.a_2>> replies;
        synchronized (j_2.c) {
            replies = j_2.d.get(cacheId);
            if (replies == null) {
                return;
            }
            j_2.d.remove(cacheId);
        }
        for (Consumer<j_2.a_2> reply : replies) {
            reply.accept(result);
        }
    }
}
