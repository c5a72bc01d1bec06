/*
 * Contract for registering a callback under an origin name and for logging a deferred event
 * bundle.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsConnector {
    Registration registerListener(String str, ListenerCallback listenerCallback);

    void logDeferredEvent(Bundle bundle);

    public interface Registration {
    }

    public interface ListenerCallback {
    }
}
