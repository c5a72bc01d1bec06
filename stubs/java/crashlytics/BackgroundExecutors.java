// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// BackgroundExecutors = Crashlytics' shared executors; CONTINUATION_EXECUTOR runs task continuations.
package crashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final ExecutorService CONTINUATION_EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundExecutors() {
    }
}
