// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// p0_2 = the runnable that replays the missed lifecycle steps to a callback added late.
package api.manager;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class p0_2 implements Runnable {
    public final LifecycleFragment fragment;
    public final LifecycleCallback callback;
    public final String tag;

    public p0_2(LifecycleFragment fragment, LifecycleCallback callback, String tag, int unused) {
        this.fragment = fragment;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (fragment.state > 0) {
            callback.onCreate(fragment.savedBundle != null ? fragment.savedBundle.getBundle(tag) : null);
        }
        if (fragment.state >= 2) {
            callback.onStart();
        }
        if (fragment.state >= 3) {
            callback.onResume();
        }
        if (fragment.state >= 4) {
            callback.onStop();
        }
    }
}
