// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// LoggerHook = Crashlytics' BreadcrumbSource hook taking the delegate bridge.
package breadcrumbs;

import app.versioning.CrashlyticsBridge;

public interface LoggerHook {
    void setDelegate(CrashlyticsBridge delegate);
}
