// Stand-in (compile only) for an R8-renamed androidx.core font internal as c0/TypefaceLoader (a copy of TypefaceCompat)
// calls it; the served classes are package-private or use other member names.
// g0.j_2 = FontRequestWorker: a(request, style) the cache id, a its typeface cache, b(...) a blocking fetch, b its
// executor, c the lock and d the pending replies per cache id; a_2 = its TypefaceResult (a the typeface, b the result code).
package g0;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontRequest;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class j_2 {
    public static final Cache a = new Cache(16);
    public static final ThreadPoolExecutor b = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>());
    public static final Object c = new Object();
    public static final SimpleArrayMap<String, ArrayList<Consumer<a_2>>> d = new SimpleArrayMap<>();

    private j_2() {
    }

    public static String a(FontRequest request, int style) {
        return request.getProviderAuthority() + "-" + request.getQuery() + "-" + style;
    }

    /**
     * Only checks the cache and, on a miss, always returns code -3, whereas androidx's
     * FontRequestWorker queries the font provider and caches the typeface it loads.
     */
    public static a_2 b(String cacheId, Context context, FontRequest request, int style) {
        Typeface cached = a.get(cacheId);
        if (cached != null) {
            return new a_2(cached);
        }
        return new a_2(-3);
    }

    public static final class Cache extends LruCache<String, Typeface> {
        public Cache(int maxSize) {
            super(maxSize);
        }

        public Typeface a(String key) {
            return get(key);
        }
    }

    public static final class a_2 {
        public final Typeface a;
        public final int b;

        public a_2(Typeface typeface) {
            this.a = typeface;
            this.b = 0;
        }

        public a_2(int result) {
            this.a = null;
            this.b = result;
        }
    }
}
