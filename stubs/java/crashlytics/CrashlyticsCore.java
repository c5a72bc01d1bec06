// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// CrashlyticsCore = Crashlytics' core: its start time, controller and background executor.
package crashlytics;

import java.util.concurrent.Executor;

public class CrashlyticsCore {
    public long startTime;
    public CrashlyticsController controller;
    public Executor backgroundExecutor;
}
