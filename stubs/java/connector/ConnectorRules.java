// Stand-in (compile only) for a Firebase analytics-connector / measurement internal under the renamed name that
// analytics/AnalyticsConnectorImpl uses; Firebase is not served.
// ConnectorRules = the connector's origin, event and parameter allow/deny lists.
package connector;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ConnectorRules {
    public static final Set<String> deniedEvents = new HashSet<>(Arrays.asList("_cmp", "_err", "_f", "_v"));
    public static final Set<String> deniedParams = new HashSet<>(Arrays.asList("_e", "_o", "_r"));
    private static final Set<String> origins = new HashSet<>(Arrays.asList("fcm", "fiam", "fdl", "crash", "clx", "app"));

    private ConnectorRules() {
    }

    public static boolean isAllowedOrigin(String origin) {
        return origins.contains(origin);
    }
}
