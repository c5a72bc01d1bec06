/*
 * A Room entity for the subscriptions table, plus a companion parser that turns a decoded server
 * reply into these rows. fromMap reads each map entry in the reply's "subscriptions" list, keeps
 * the whole entry as JSON, and copies the known fields with strict typing. active and cancelled
 * are filled only from the reply; Room does not store them.
 */
package app.subscription;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Status of one subscription as the subscription server reports it; rows of the subscriptions
 * table.
 */
@Entity(tableName = "subscriptions")
public class Subscription {
    /**
     * Static holder for fromMap, so callers write Subscription.Companion.fromMap(map).
     */
    public static final Companion Companion = new Companion();

    /**
     * autoGenerate: a new row with primaryKey 0 gets its key assigned by Room on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int primaryKey;
    /**
     * The whole server entry kept as JSON, so fields without a column of their own are still
     * available.
     */
    public String subscriptionStatusJson;
    public boolean subAlreadyOwned;
    public boolean isLocalPurchase;
    public String sku;
    public String purchaseToken;
    public boolean isEntitlementActive;
    public boolean willRenew;
    public long activeUntilMillisec;
    public boolean isFreeTrial;
    public boolean isGracePeriod;
    public boolean isAccountHold;
    @Ignore
    public boolean active;
    @Ignore
    public boolean cancelled;

    public static final class Companion {
        /**
         * Reads the "subscriptions" list of a server reply; null when the reply has no such list.
         */
        public final List<Subscription> fromMap(Map map) {
            Object entries = map.get("subscriptions");
            // A missing key or a non-list value gives null, unlike an empty list, which means the
            // server reported no subscriptions.
            if (!(entries instanceof List)) {
                return null;
            }
            List<Subscription> result = new ArrayList<>();
            for (Object entry : (List) entries) {
                // Entries that are not maps are skipped without error.
                if (!(entry instanceof Map)) {
                    continue;
                }
                Map values = (Map) entry;
                Subscription subscription = new Subscription();
                // JSONObject's Map constructor wraps nested maps and lists too, so the stored JSON
                // keeps the entry's full structure.
                subscription.subscriptionStatusJson = new JSONObject(values).toString();
                // A missing key gives null, but a non-string value throws ClassCastException.
                subscription.sku = (String) values.get("sku");
                subscription.purchaseToken = (String) values.get("purchaseToken");
                subscription.isEntitlementActive = flag(values, "isEntitlementActive");
                subscription.willRenew = flag(values, "willRenew");
                Object activeUntil = values.get("activeUntilMillisec");
                // Any Number is accepted: for example, a double 1.7E12 becomes the long
                // 1700000000000. A missing or non-numeric value gives 0.
                subscription.activeUntilMillisec = activeUntil instanceof Number ? ((Number) activeUntil).longValue() : 0L;
                subscription.isFreeTrial = flag(values, "isFreeTrial");
                subscription.isGracePeriod = flag(values, "isGracePeriod");
                subscription.isAccountHold = flag(values, "isAccountHold");
                subscription.subAlreadyOwned = flag(values, "subAlreadyOwned");
                subscription.active = flag(values, "active");
                subscription.cancelled = flag(values, "cancelled");
                result.add(subscription);
            }
            return result;
        }

        private static boolean flag(Map values, String key) {
            // Only a real Boolean true counts; the string "true", null or a missing key all give
            // false.
            return Boolean.TRUE.equals(values.get(key));
        }
    }
}
