/*
 * Static helpers with a private constructor, so the class is never instantiated. isPremium is the
 * single check that every subscriber alias calls. It reads two LiveData values: the Play purchases
 * from MainApp's billing lifecycle and the status list of the shared subscription server. The
 * dialog helpers all build a dialog with one OK button. The storage helpers report usable space in
 * MB.
 */
package app.task;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.main.amihear.main.MainApp;
import com.main.amihear.subscription.billing.BillingClientLifecycle;

import java.io.File;
import java.util.List;

import app.billing.subscription.SubscriptionServer;
import app.billing.subscription.SubscriptionService;
import app.subscription.Subscription;
import premium.PremiumState;

/**
 * App-wide settings and helpers: the partner and promo codes, the premium check, simple dialogs
 * and storage figures.
 */
public final class AppConfig {
    /** Partner code the user entered; sent with the next subscription registration. */
    public static String partnerCode = "";
    /**
     * Static fields live for the process only; a new process starts them empty again.
     */
    public static String partnerInfo = "";
    public static String promoCode = "";

    private AppConfig() {
    }

    /**
     * Premium when Play reports a purchased subscription SKU or the subscription server reports
     * an active premium subscription.
     */
    public static boolean isPremium(Context context) {
        // The application object must be MainApp, or this cast throws.
        MainApp app = (MainApp) context.getApplicationContext();
        // The value is null until the billing lifecycle posts purchases; the loop is then skipped
        // and only the server statuses decide.
        List<Purchase> purchases = app.getBillingClientLifecycle().purchases.getValue();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped; only PURCHASED ones can grant premium.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A purchase counts if any one of its SKUs is in LIST_OF_SKUS.
                    for (String sku : purchase.getSkus()) {
                        if (BillingClientLifecycle.LIST_OF_SKUS.contains(sku)) {
                            return true;
                        }
                    }
                }
            }
        }
        // When no server instance exists yet, only the Play purchases decide.
        SubscriptionServer server = SubscriptionService.ServiceHolder.serviceInstance;
        List<Subscription> statuses = server == null ? null : server.subscriptions.getValue();
        if (statuses != null) {
            for (Subscription status : statuses) {
                // PremiumState decides for each status; one match is enough.
                if (PremiumState.isPremiumContent(status)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This and the next overloads are aliases that give the same answer as isPremium.
     */
    public static boolean isPremiumUser(Fragment fragment) {
        return isPremium(fragment.requireContext());
    }

    public static boolean isSubscribed(Fragment fragment) {
        return isPremium(fragment.requireContext());
    }

    public static boolean isSubscriber(Fragment fragment) {
        return isPremium(fragment.requireContext());
    }

    public static boolean isSubscriber(Context context) {
        return isPremium(context);
    }

    /** The change-plan entry is shown to subscribers only. */
    public static boolean shouldShowPlanChange(Fragment fragment) {
        return isPremium(fragment.requireContext());
    }

    public static void showAlert(Context context, String title, String message) {
        // The null listener means OK only closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showMessageDialog(Context context, String title, String message) {
        showAlert(context, title, message);
    }

    public static void showDialog(Context context, String title, String message) {
        showAlert(context, title, message);
    }

    public static void showInfoDialog(Context context, String message) {
        // Same as showAlert but with no title.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Elapsed seconds as MM:SS, or H:MM:SS from one hour on. */
    public static String formatDuration(Context context, long seconds) {
        // context is not used. Examples: 75 gives "01:15" and 3725 gives "1:02:05".
        return DateUtils.formatElapsedTime(seconds);
    }

    /** Space this app may still use on the directory's volume, in MB. */
    public static float getFreeSpace(File directory) {
        // Float division of bytes by 1048576: for example, 1073741824 bytes gives 1024.0.
        return directory.getUsableSpace() / (1024f * 1024f);
    }

    public static float availableSpaceMb(File directory) {
        return getFreeSpace(directory);
    }
}
