/*
 * Routes listener registrations and deferred events to a measurement SDK, gated by ConnectorRules.
 * registerListener accepts only origins the rules allow, and keeps at most one bridge per
 * non-empty origin in a concurrent map. logDeferredEvent drops the event when the rules deny its
 * name or any key in the bundle. Otherwise it queues the event on the SDK's client.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import connector.ClxListenerBridge;
import connector.ConnectorRules;
import connector.FiamListenerBridge;

import sdk.MeasurementSdk;

import tracking.LogEventTask;
import tracking.MeasurementClient;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile, so a reference written by one thread is seen by other threads without locking.
     */
    public static volatile AnalyticsConnectorImpl instance;
    public final MeasurementSdk measurement;
    /**
     * Maps an origin name to its bridge object; the concurrent map lets several threads register
     * at once.
     */
    public final ConcurrentHashMap listeners;

    public AnalyticsConnectorImpl(MeasurementSdk measurementSdk) {
        Objects.requireNonNull(measurementSdk, "null reference");

        this.measurement = measurementSdk;
        this.listeners = new ConcurrentHashMap();
    }

    @RecentlyNonNull
    @Override
    public final Registration registerListener(@RecentlyNonNull String str, @RecentlyNonNull ListenerCallback listenerCallback) {
        if (!ConnectorRules.isAllowedOrigin(str))
            return null;

        // An origin that already holds a bridge is refused: a second "fiam" registration returns
        // null and the first one stays in place.
        if (!str.isEmpty()) {
            Object existing = this.listeners.containsKey(str) ? this.listeners.get(str) : null;

            if (existing != null)
                return null;
        }

        final MeasurementSdk sdk = this.measurement;
        Object listener;

        // "crash" and "clx" share one bridge type. Any other allowed origin gets no bridge and
        // returns null without touching the map.
        if ("fiam".equals(str))
            listener = new FiamListenerBridge(sdk, listenerCallback);
        else if ("crash".equals(str) || "clx".equals(str))
            listener = new ClxListenerBridge(sdk, listenerCallback);
        else
            listener = null;

        if (listener == null)
            return null;

        this.listeners.put(str, listener);

        return new Registration() {
        };
    }

    @Override
    public final void logDeferredEvent(@RecentlyNonNull Bundle bundle) {
        if (!ConnectorRules.isAllowedOrigin("clx"))
            return;

        // The fixed event name is checked first, then every denied parameter is looked up in the
        // bundle; one match ends the loop and drops the event.
        boolean eventDenied = ConnectorRules.deniedEvents.contains("_ae");
        boolean shouldLog = !eventDenied;

        if (!eventDenied) {
            Iterator it = ConnectorRules.deniedParams.iterator();

            while (true) {
                if (it.hasNext()) {
                    if (bundle.containsKey((String) it.next())) {
                        shouldLog = false;
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        if (!shouldLog)
            return;

        // Writes into the caller's own bundle before it is handed to the task.
        bundle.putLong("_r", 1L);

        final MeasurementClient client = this.measurement.client;
        Objects.requireNonNull(client);
        // Queued on the client rather than run here, under the same "clx" origin that was checked
        // at the top.
        client.execute(new LogEventTask(client, "clx", "_ae", bundle, true));
    }
}
