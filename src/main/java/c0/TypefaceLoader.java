/*
 * Loads typefaces for font resources and keeps them in a 16-entry LRU cache keyed by resource
 * package, id and style. loadFont takes one of two paths. For provider-backed requests it first
 * tries a named system font, then fetches from the font provider either on the calling thread or
 * in the background. For other family entries it delegates to the API-level implementation chosen
 * in the static block. Only a typeface obtained on the calling thread is cached and returned,
 * while an asynchronous fetch makes loadFont return null.
 */
package c0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import g0.n;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TypefaceLoader {

    /**
     * Chosen once in the static block by API level; used for non-provider families and by
     * loadFromCache.
     */
    public static j_2 impl;
    /**
     * Keyed by createCacheKey; holds at most 16 typefaces and drops the least recently used.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    /**
     * Create a Typeface from a font family xml resource.
     *
     * @param context context.
     * @param familyArgs used for building the typeface.
     * @param resources used for loading xml resources.
     * @param resourceId resource id of the font xml file.
     * @param style typeface style.
     * @param fontCallback callback to be called when fonts are loaded.
     * @param isRequestFromLayoutInflator true if the request is from layout inflator.
     */
    public static Typeface loadFont(Context context, b0.c_2.a_2 familyArgs, Resources resources,
                                         int resourceId, int style, b0.d_2.c_2 fontCallback, boolean isRequestFromLayoutInflator
                                         ) {
        Typeface typeface;
        fetch: {
            // Provider-backed requests; every other family type goes to impl in the else branch.
            if (familyArgs instanceof b0.c_2.d_2) {
                b0.c_2.d_2 providerArgs = (b0.c_2.d_2) familyArgs;
                String systemFontFamily = providerArgs.d;
                typeface = null;

                Typeface tf = null;

                if (systemFontFamily != null && !systemFontFamily.isEmpty()) {
                    // A result equal to the default typeface is treated as no match, so only a
                    // distinct named system font is used.
                    Typeface first = Typeface.create(systemFontFamily, 0);
                    Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                    if (first != null && !first.equals(defaultTypeface)) {
                        tf = first;
                    }
                }

                if (tf != null) {
                    if (fontCallback != null) {
                        fontCallback.b(tf);
                    }
                    // Returns early, so a system font is never put into typefaceCache.
                    return tf;
                }

                // From the layout inflater the fetch blocks when field c is 0 and uses field b as
                // its timeout. From other callers it blocks only when there is no callback, with
                // no timeout (-1). For example, an inflater request with c 0 and b 500 blocks for
                // up to 500 ms.
                boolean isBlockingFetch = isRequestFromLayoutInflator ? providerArgs.c == 0 :
                        fontCallback == null;
                int timeout = isRequestFromLayoutInflator ? providerArgs.b :
                        -1;
                Handler handler = b0.d_2.c_2.c();
                ResultCallback callback = new ResultCallback(fontCallback);
                FontRequest request = providerArgs.a;
                g0.c_2 replyCallback = new g0.c_2(callback, handler);
                if (isBlockingFetch) {
                    String cacheId = g0.j_2.a(request, style);
                    Typeface cached = g0.j_2.a.a(cacheId);
                    if (cached != null) {
                        // A cache hit is still reported to the callback, posted through the
                        // handler rather than called inline.
                        handler.post(new g0.a_2(callback, cached));
                        typeface = cached;
                    } else if (timeout == -1) {
                        // No timeout: the fetch runs synchronously on the calling thread.
                        g0.j_2.a_2 result = g0.j_2.b(cacheId, context, request, style);
                        replyCallback.a(result);
                        typeface = result.a;
                    } else {
                        g0.f_2 fetchTask = new g0.f_2(cacheId, context, request, style);
                        try {
                            // With a timeout, the fetch runs on the shared executor while this
                            // thread waits at most timeout milliseconds.
                            Future future = g0.j_2.b.submit(fetchTask);
                            long timeoutMillis = timeout;
                            Object value;
                            try {
                                value = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                            } catch (ExecutionException e) {
                                // A failed fetch leaves loadFont as an unchecked exception instead
                                // of reaching the failure path below.
                                throw new RuntimeException(e);
                            } catch (InterruptedException e) {
                                throw e;
                            } catch (TimeoutException e) {
                                // Turned into InterruptedException so a timeout and a real
                                // interrupt share the failure path below.
                                throw new InterruptedException("timeout");
                            }
                            g0.j_2.a_2 result = (g0.j_2.a_2) value;
                            replyCallback.a(result);
                            typeface = result.a;
                        } catch (InterruptedException e) {
                            FontsContractCompat.FontRequestCallback failureCallback = replyCallback.a;
                            // Failure code -3 is posted to the request callback, and typeface
                            // stays null, so nothing is cached.
                            replyCallback.b.post(new g0.b_2(failureCallback, -3));
                        }
                    }
                } else {
                    String cacheId = g0.j_2.a(request, style);
                    Typeface cached = g0.j_2.a.a(cacheId);
                    if (cached != null) {
                        handler.post(new g0.a_2(callback, cached));
                        typeface = cached;
                    } else {
                        g0.g_2 reply = new g0.g_2(replyCallback);
                        // The lock guards the pending-reply map, so only one fetch per cache id is
                        // started and later requests join its waiting list.
                        synchronized (g0.j_2.c) {
                            SimpleArrayMap<String, ArrayList<Consumer<g0.j_2.a_2>>> pendingReplies = g0.j_2.d;
                            ArrayList<Consumer<g0.j_2.a_2>> waiting = pendingReplies.getOrDefault(cacheId, null);
                            if (waiting != null) {
                                // A fetch for this font is already running; wait for its result.
                                waiting.add(reply);
                                // Leaves the fetch block with typeface null, so this call returns
                                // null and caches nothing.
                                break fetch;
                            }
                            ArrayList<Consumer<g0.j_2.a_2>> replies = new ArrayList<>();
                            replies.add(reply);
                            pendingReplies.put(cacheId, replies);
                        }
                        g0.h_2 fetchTask = new g0.h_2(cacheId, context, request, style);
                        ThreadPoolExecutor executor = g0.j_2.b;
                        g0.i_2 onFetched = new g0.i_2(cacheId);
                        // Replies are handled on the calling thread's looper, or on the main
                        // looper if that thread has none.
                        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                : new Handler();
                        // Starts the fetch without waiting; typeface stays null, so loadFont
                        // returns null.
                        executor.execute(new n<>(replyHandler, fetchTask, onFetched));
                    }
                }
            } else {
                // Non-provider families are built by the API-specific impl; a null result is
                // reported to the callback as failure code -3.
                typeface = impl.a(context, (b0.c_2.b_2) familyArgs, resources, style);
                if (fontCallback != null) {
                    if (typeface != null) {
                        fontCallback.b(typeface);
                    } else {
                        fontCallback.a(-3);
                    }
                }
            }
        }
        // Only typefaces obtained synchronously reach this point non-null and get cached.
        if (typeface != null) {
            typefaceCache.put(createCacheKey(resources, resourceId, style), typeface);
        }
        return typeface;
    }

    public static Typeface loadFromCache(Context context, Resources resources, int id,
                                         String path, int style) {
        // Caches under the same key shape as loadFont, so both methods fill the same entries for a
        // resource id and style.
        Typeface typeface = impl.d(context, resources, id, path, style);
        if (typeface != null) {
            typefaceCache.put(createCacheKey(resources, id, style), typeface);
        }
        return typeface;
    }

    public static String createCacheKey(Resources resources, int id, int style) {
        // For example, package app, id 42 and style 1 give the key app-42-1.
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    /**
     * Holds the caller's font callback.
     */
    public static final class ResultCallback extends FontsContractCompat.FontRequestCallback {
        /**
         * May be null when loadFont was called without a callback.
         */
        public b0.d_2.c_2 callback;

        public ResultCallback(b0.d_2.c_2 callback) {
            this.callback = callback;
        }
    }

    static {
        // Picks the newest implementation the running API level supports; below 26 it uses f_2
        // only if its looked-up method was found, otherwise e_2.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new i_2();
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new h_2();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new g_2();
        } else {
            Method privateMethod = f_2.d;
            if (privateMethod == null) {
                Log.w("TypefaceCompatApi24Impl",
                        "Unable to collect necessary private methods.Fallback to legacy implementation.");
            }
            if (privateMethod != null) {
                impl = new f_2();
            } else {
                impl = new e_2();
            }
        }
    }
}
