// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.f_2 = the callable that fetches one font (FontRequestWorker.getFontSync) off the calling thread.
package g0;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public class f_2 implements Callable<j_2.a_2> {
    private final String cacheId;
    private final Context context;
    private final FontRequest request;
    private final int style;

    public f_2(String cacheId, Context context, FontRequest request, int style) {
        this.cacheId = cacheId;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public j_2.a_2 call() {
        return j_2.b(cacheId, context, request, style);
    }
}
