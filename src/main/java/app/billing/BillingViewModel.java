/*
 * Gives screens billing state as LiveData, most of it shared from the application object rather
 * than owned here. purchases and skuDetails come from the billing client lifecycle, and
 * subscriptions from the subscription manager. The mutable fields carry requests between UI
 * pieces. purchasedSku is derived: this ViewModel observes purchases forever from construction and
 * removes that observer in onCleared, so the derived value is kept up to date exactly while this
 * instance lives.
 */
package app.billing;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.main.amihear.main.MainApp;
import com.main.amihear.subscription.billing.BillingClientLifecycle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.subscription.Subscription;

/**
 * Billing state for the paywall and the settings screen, over the process-wide
 * BillingClientLifecycle and the subscription statuses of the server.
 */
public class BillingViewModel extends AndroidViewModel {
    /** Purchases the store reports on this device. */
    public final LiveData<List<Purchase>> purchases;
    /** Subscription statuses as the server and the local store know them. */
    public final LiveData<List<Subscription>> subscriptions;
    /** Sku details by sku, as the store answered them. */
    public final LiveData<Map<String, SkuDetails>> skuDetails;
    /** The sku the paywall asked to buy when the device already holds it. */
    public final MutableLiveData<String> selectedSku = new MutableLiveData<>();
    /** Purchase flow parameters built by the buy button; the paywall launches them. */
    public final MutableLiveData<BillingFlowParams> purchaseFlow = new MutableLiveData<>();
    /** The first sku the store reports as bought on this device, or null. */
    public final MutableLiveData<String> purchasedSku = new MutableLiveData<>();
    /**
     * "Open the Play subscriptions page for this sku" (null: the whole list): set by the settings
     * screen's manage button (ClickHandler 17), observed there by BugReportListener. Each value is
     * delivered once: an observer added later (a rebuilt preference screen) does not receive it.
     */
    public final MutableLiveData<String> activeSku = new MutableLiveData<String>() {
        // Each setValue sets pending, and the first wrapped observer to run clears it. With
        // several observers, only one of them receives a given value.
        private final AtomicBoolean pending = new AtomicBoolean();

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super String> observer) {
            super.observe(owner, sku -> {
                if (pending.compareAndSet(true, false)) observer.onChanged(sku);
            });
        }

        @Override
        public void setValue(String sku) {
            pending.set(true);
            super.setValue(sku);
        }
    };

    private final Observer<List<Purchase>> purchaseObserver = list -> {
        String sku = null;
        // Only the first purchase's first sku counts. A null list, an empty list or a first
        // purchase with no skus all give null. For example, purchases [A with skus s1, s2; B with
        // sku s3] give s1.
        if (list != null && !list.isEmpty() && !list.get(0).getSkus().isEmpty()) {
            sku = list.get(0).getSkus().get(0);
        }
        purchasedSku.setValue(sku);
    };

    public BillingViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the Application to be MainApp; any other Application class fails here
        // with ClassCastException.
        BillingClientLifecycle billingClientLifecycle = ((MainApp) application).getBillingClientLifecycle();
        purchases = billingClientLifecycle.purchases;
        skuDetails = billingClientLifecycle.skusWithSkuDetails;
        subscriptions = ((MainApp) application).getSubscriptionManager().purchases;
        purchases.observeForever(purchaseObserver);
    }

    @Override
    protected void onCleared() {
        // Without this removal, the shared purchases LiveData, which outlives this ViewModel,
        // would keep calling purchaseObserver and keep this instance reachable.
        purchases.removeObserver(purchaseObserver);
    }
}
