/*
 * PurchaseRepository builds one `MediatorLiveData` list of subscriptions fed by three sources: the
 * stored subscriptions, the remote statuses and the billing client's purchases. Each source has
 * its own observer, and billing purchases go through `DispatchingCallback` id 0, which calls
 * `updateSubscriptionStates` and saves the list when it changed. One instance is shared
 * process-wide through `Companion.getInstance`, which uses double-checked locking.
 */
package app.subscription;

import androidx.lifecycle.MediatorLiveData;

import com.android.billingclient.api.Purchase;
import com.main.amihear.subscription.billing.BillingClientLifecycle;

import java.util.List;
import java.util.Objects;

import app.remote.SubscriptionManager;
import ui.permission.PermissionListener;
import app.feedback.SubscriptionRepository;

public final class PurchaseRepository {
    /**
     * Volatile so that the unlocked read in `getInstance` sees a fully built instance.
     */
    public static volatile PurchaseRepository INSTANCE;
    public static final Companion Companion = new Companion();
    public final SubscriptionRepository productSource;
    public final SubscriptionManager settingsSource;
    public final BillingClientLifecycle billingClientLifecycle;
    public final MediatorLiveData<List<Subscription>> purchases;

    public PurchaseRepository(SubscriptionRepository subscriptionRepository, SubscriptionManager settingsSource, BillingClientLifecycle billingClientLifecycle) {
        this.productSource = subscriptionRepository;
        this.settingsSource = settingsSource;
        this.billingClientLifecycle = billingClientLifecycle;
        // A mediator listens to its sources only while it has active observers.
        this.purchases = new MediatorLiveData<>();
        Objects.toString(this.purchases.getValue());
        this.purchases.addSource(subscriptionRepository.subscriptionsLiveData, new PermissionListener(this));
        this.purchases.addSource(settingsSource.statuses, new DispatchingObserver(this, 0));
        // Billing purchases are matched against the current statuses by `DispatchingCallback` id
        // 0.
        this.purchases.addSource(billingClientLifecycle.purchases, new DispatchingCallback(this, 0));
    }

    /**
     * Marks each status as a local purchase when a purchase with its sku exists; returns whether anything changed.
     */
    public final boolean updateSubscriptionStates(List<Subscription> statuses, List<? extends Purchase> purchases) {
        // Becomes true as soon as any status has its local-purchase flag flipped.
        boolean changed = false;
        if (statuses != null) {
            for (Subscription status : statuses) {
                // A status with no matching purchase keeps its stored token.
                String purchaseToken = status.purchaseToken;
                boolean isLocalPurchase;
                if (purchases != null) {
                    isLocalPurchase = false;
                    for (Purchase purchase : purchases) {
                        // Only the first entry of each purchase's getSkus() list is compared, so that
                        // list must not be empty. If several purchases match, the last one's token
                        // is kept.
                        if (Objects.equals(status.sku, purchase.getSkus().get(0))) {
                            purchaseToken = purchase.getPurchaseToken();
                            isLocalPurchase = true;
                        }
                    }
                } else {
                    isLocalPurchase = false;
                }
                // Only a flag flip counts as a change; a matching purchase with a new token but an
                // unchanged flag leaves the token as it was. For example, sku "a", flag false and
                // a purchase with skus ["a"] sets the flag, copies the token and returns true; the
                // same call again returns false.
                if (status.isLocalPurchase != isLocalPurchase) {
                    status.isLocalPurchase = isLocalPurchase;
                    status.purchaseToken = purchaseToken;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Static shortcut to the companion's lazy singleton.
     */
    public static PurchaseRepository getInstance(SubscriptionRepository subscriptionRepository, SubscriptionManager settingsSource, BillingClientLifecycle lifecycle) {
        return Companion.getInstance(subscriptionRepository, settingsSource, lifecycle);
    }

    public static final class Companion {
        /**
         * The arguments are used only when the first instance is created; later calls return that
         * instance and ignore them.
         */
        public final PurchaseRepository getInstance(SubscriptionRepository subscriptionRepository, SubscriptionManager settingsSource, BillingClientLifecycle lifecycle) {
            PurchaseRepository instance = PurchaseRepository.INSTANCE;
            if (instance == null) {
                // Locking on the companion plus the second null check ensures that only one
                // instance is ever built.
                synchronized (this) {
                    instance = PurchaseRepository.INSTANCE;
                    if (instance == null) {
                        instance = new PurchaseRepository(subscriptionRepository, settingsSource, lifecycle);
                        PurchaseRepository.INSTANCE = instance;
                    }
                }
            }
            return instance;
        }
    }
}
