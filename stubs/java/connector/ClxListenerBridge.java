// Stand-in (compile only) for a Firebase analytics-connector / measurement internal under the renamed name that
// analytics/AnalyticsConnectorImpl uses; Firebase is not served.
// ClxListenerBridge = the measurement listener registered for one origin.
package connector;

import analytics.AnalyticsConnector;
import sdk.MeasurementSdk;

public final class ClxListenerBridge {
    public final MeasurementSdk sdk;
    public final AnalyticsConnector.ListenerCallback callback;

    public ClxListenerBridge(MeasurementSdk sdk, AnalyticsConnector.ListenerCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }
}
