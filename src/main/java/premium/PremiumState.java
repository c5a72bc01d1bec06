/*
 * Static helpers only, never instantiated: one reads the premium flag through AppConfig, and three
 * classify a Subscription status, each returning false for a null status.
 */
package premium;

import androidx.fragment.app.Fragment;

import app.subscription.Subscription;
import app.task.AppConfig;

/**
 * Premium state shown on the settings screen, and the rules that read a subscription status.
 */
public final class PremiumState {
    /** SKU of a purchase that is still being set up; empty when none. */
    public static String pendingSku = "";

    private PremiumState() {
    }

    public static boolean isPremium(Fragment fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return AppConfig.isPremium(fragment.requireContext());
    }

    /** Active, will not renew: the user can restore it. */
    public static boolean isSubscriptionRestore(Subscription status) {
        // For example, an active status with willRenew false and subAlreadyOwned false gives true,
        // while the same status already owned gives false.
        return status != null && status.isEntitlementActive && !status.willRenew && !status.subAlreadyOwned;
    }

    /** Active but in the payment grace period. */
    public static boolean isGracePeriod(Subscription status) {
        return status != null && status.isEntitlementActive && status.isGracePeriod && !status.subAlreadyOwned;
    }

    /** Active premium subscription. */
    public static boolean isPremiumContent(Subscription status) {
        return status != null && status.isEntitlementActive;
    }
}
