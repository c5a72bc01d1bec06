// Stand-in (compile only) for a Firebase analytics-connector / measurement internal under the renamed name that
// analytics/AnalyticsConnectorImpl uses; Firebase is not served.
// MeasurementSdk = AppMeasurementSdk; client its measurement client.
package sdk;

import tracking.MeasurementClient;

public class MeasurementSdk {
    public final MeasurementClient client;

    public MeasurementSdk(MeasurementClient client) {
        this.client = client;
    }
}
