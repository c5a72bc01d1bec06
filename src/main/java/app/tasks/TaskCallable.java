/*
 * Wraps one step of crash-reporting startup as a Callable. When isAutomatic is true, call() builds
 * a BackgroundInitCallable from the core and the settings holder. It then hands that callable,
 * wrapped with a fresh TaskCompletionSource, to the core's background executor; when the flag is
 * false it does nothing. Either way it returns null.
 */
package app.tasks;

import crashlytics.BackgroundExecutors;
import crashlytics.BackgroundInitCallable;
import crashlytics.CrashlyticsCore;
import crashlytics.WrappedTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import settings.ResultHolder;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCallable implements Callable {
    public final boolean isAutomatic;
    public final CrashlyticsCore core;
    public final ResultHolder settingsHolder;

    public TaskCallable(boolean isAutomatic, CrashlyticsCore core, ResultHolder settingsHolder) {
        this.isAutomatic = isAutomatic;
        this.core = core;
        this.settingsHolder = settingsHolder;
    }

    @Override 
    public final Object call() {
        if (this.isAutomatic) {
            CrashlyticsCore core = this.core;
            ResultHolder settingsHolder = this.settingsHolder;
            Executor executor = core.backgroundExecutor;
            BackgroundInitCallable callable = new BackgroundInitCallable(core, settingsHolder);
            // Touches the shared executor so that it is initialised.
            ExecutorService executorService = BackgroundExecutors.CONTINUATION_EXECUTOR;
            TaskCompletionSource completionSource = new TaskCompletionSource<>();
            // execute returns at once; the initialization runs later on the core's executor
            // thread.
            executor.execute(new WrappedTask(callable, completionSource));
        }
        return null;
    }
}
