// Stand-in (compile only) for a Firebase analytics-connector / measurement internal under the renamed name that
// analytics/AnalyticsConnectorImpl uses; Firebase is not served.
// FiamListenerBridge = the measurement listener registered for one origin.
package connector;

import analytics.AnalyticsConnector;
import sdk.MeasurementSdk;

public final class FiamListenerBridge {
    public final MeasurementSdk sdk;
    public final AnalyticsConnector.ListenerCallback callback;

    public FiamListenerBridge(MeasurementSdk sdk, AnalyticsConnector.ListenerCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }
}
