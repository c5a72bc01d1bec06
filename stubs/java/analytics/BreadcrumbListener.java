// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// BreadcrumbListener = Crashlytics' AnalyticsEventReceiver (analytics event to breadcrumb).
package analytics;

import android.os.Bundle;

public interface BreadcrumbListener {
    void onAnalyticsEvent(String name, Bundle params);
}
