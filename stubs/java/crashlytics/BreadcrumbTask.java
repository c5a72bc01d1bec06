// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// BreadcrumbTask = the controller task that writes one breadcrumb (time, text) to the log.
package crashlytics;

public final class BreadcrumbTask implements Runnable {
    public final CrashlyticsController controller;
    public final long time;
    public final String message;

    public BreadcrumbTask(CrashlyticsController controller, long time, String message) {
        this.controller = controller;
        this.time = time;
        this.message = message;
    }

    @Override
    public void run() {
    }
}
