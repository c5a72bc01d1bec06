package app.billing;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.main.amihear.main.MainApp;
import com.main.amihear.subscription.billing.BillingClientLifecycle;

import java.util.List;

/**
 * Billing state for the settings screen: the sku the user owns on Play (purchasedSku), and the
 * "open the Play subscriptions page for this sku" event (activeSku, observed as purchases).
 */
public class BillingViewModel extends AndroidViewModel {
    public final MutableLiveData<String> purchasedSku = new MutableLiveData<>();
    public final MutableLiveData<String> activeSku = new MutableLiveData<>();
    public final MutableLiveData<String> purchases = activeSku;

    private final BillingClientLifecycle billingClientLifecycle;
    private final Observer<List<Purchase>> purchaseObserver = list -> {
        String sku = null;
        if (list != null && !list.isEmpty() && !list.get(0).getSkus().isEmpty()) {
            sku = list.get(0).getSkus().get(0);
        }
        purchasedSku.setValue(sku);
    };

    public BillingViewModel(@NonNull Application application) {
        super(application);
        billingClientLifecycle = ((MainApp) application).getBillingClientLifecycle();
        billingClientLifecycle.purchases.observeForever(purchaseObserver);
    }

    @Override
    protected void onCleared() {
        billingClientLifecycle.purchases.removeObserver(purchaseObserver);
    }
}
