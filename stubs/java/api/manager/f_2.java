// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// f_2 = the LifecycleFragment interface as this app's R8 shaped it: b addCallback, h getLifecycleActivity,
// k getCallbackOrNull.
package api.manager;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface f_2 {
    void b(LifecycleCallback callback);

    Activity h();

    LifecycleCallback k(Class cls);
}
