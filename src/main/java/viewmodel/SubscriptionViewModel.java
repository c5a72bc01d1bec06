/*
 * Exposes the subscription manager's purchases LiveData itself as status, so every instance
 * observes the same data. It also forwards a SKU and a purchase token to the manager's settings
 * source for registration. Both operations need the Application to be MainApp.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.main.amihear.main.MainApp;

import java.util.List;

import app.subscription.Subscription;

/**
 * The subscription statuses as the PurchaseRepository merges them (the settings screen shows
 * them), and the paywall's hand-over of a new Play purchase to the subscription server.
 */
public class SubscriptionViewModel extends AndroidViewModel {
    public final LiveData<List<Subscription>> status;

    public SubscriptionViewModel(@NonNull Application application) {
        super(application);
        status = ((MainApp) application).getSubscriptionManager().purchases;
    }

    public void savePurchase(String sku, String purchaseToken) {
        ((MainApp) getApplication()).getSubscriptionManager().settingsSource.registerSubscription(sku, purchaseToken);
    }
}
