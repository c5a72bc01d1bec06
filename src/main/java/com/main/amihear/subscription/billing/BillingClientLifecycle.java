package com.main.amihear.subscription.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection to Google Play Billing for the whole process: connects when the process starts,
 * then loads the SKU details and the purchases the store reports.
 */
public final class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener, PurchasesResponseListener {
    private static final String TAG = "BillingLifecycle";
    public static final List<String> LIST_OF_SKUS = Arrays.asList("amihear_premium", "amihear_weekly299",
            "amihear_yearly4999", "amihear_premium699", "amihear_premium799", "amihear_premium899");

    private static volatile BillingClientLifecycle INSTANCE;

    public final Application app;
    /** Purchases of this user that the store reports, after each query or purchase. */
    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    /** Purchases from the last completed purchase flow. */
    public final MutableLiveData<List<Purchase>> purchaseUpdateEvent = new MutableLiveData<>();
    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();
    public BillingClient billingClient;

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    public static BillingClientLifecycle getInstance(Application app) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(app);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        close();
    }

    public boolean isOpen() {
        return billingClient != null && billingClient.isReady();
    }

    public void close() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    public void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(LIST_OF_SKUS)
                .build();
        billingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        Map<String, SkuDetails> details = new HashMap<>();
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                details.put(skuDetails.getSku(), skuDetails);
            }
        }
        skusWithSkuDetails.postValue(details);
    }

    public void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            processPurchases(list);
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            purchaseUpdateEvent.postValue(list);
            processPurchases(list);
        } else {
            Log.i(TAG, "onPurchasesUpdated: " + responseCode + " " + billingResult.getDebugMessage());
        }
    }

    private void processPurchases(List<Purchase> list) {
        purchases.postValue(list);
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                acknowledgePurchase(purchase.getPurchaseToken());
            }
        }
    }

    public void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(params, billingResult ->
                Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage()));
    }

    /** Starts the purchase flow; returns the store's response code. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (billingClient == null || !billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        return billingResult.getResponseCode();
    }
}
