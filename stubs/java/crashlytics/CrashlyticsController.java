// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// CrashlyticsController = Crashlytics' controller; backgroundWorker its serial worker.
package crashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashlyticsController {
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor();
}
