// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// BackgroundInitCallable = the callable of CrashlyticsCore.doBackgroundInitializationAsync.
package crashlytics;

import java.util.concurrent.Callable;

import settings.ResultHolder;

public final class BackgroundInitCallable implements Callable<Object> {
    public final CrashlyticsCore core;
    public final ResultHolder settings;

    public BackgroundInitCallable(CrashlyticsCore core, ResultHolder settings) {
        this.core = core;
        this.settings = settings;
    }

    @Override
    public Object call() {
        return null;
    }
}
