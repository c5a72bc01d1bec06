package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.main.amihear.main.MainApp;

/**
 * Paywall side of the subscriptions: hands a new Play purchase to the subscription server.
 */
public class SubscriptionViewModel extends AndroidViewModel {
    public SubscriptionViewModel(@NonNull Application application) {
        super(application);
    }

    public void savePurchase(String sku, String purchaseToken) {
        ((MainApp) getApplication()).getSubscriptionManager().settingsSource.registerSubscription(sku, purchaseToken);
    }
}
