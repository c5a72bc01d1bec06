// Stand-in (compile only) for a Firebase analytics-connector / measurement internal under the renamed name that
// analytics/AnalyticsConnectorImpl uses; Firebase is not served.
// MeasurementClient = the internal measurement client; execute runs a task on its worker.
package tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeasurementClient {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        worker.execute(task);
    }
}
