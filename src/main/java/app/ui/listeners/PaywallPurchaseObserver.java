/*
 * Observes purchase data for the paywall in one of two roles, chosen by observerId. In role 0 it
 * saves each restored purchase through the subscription view model and marks restoration as done.
 * In any other role it closes the paywall with a message once purchasesRestored is true and the
 * app reports premium. The two roles share the activity's purchasesRestored flag, which the saving
 * role sets.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.main.amihear.R;
import com.main.amihear.ui.activities.PaywallActivity;

import java.util.List;

import app.task.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.SubscriptionViewModel;

public final class PaywallPurchaseObserver implements Observer {

    //0: saves the restored purchases; otherwise: closes the paywall once premium is unlocked
    public final int observerId;

    public final PaywallActivity activity;

    public PaywallPurchaseObserver(PaywallActivity activity, int observerId) {
        this.observerId = observerId;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.observerId) {
            case 0: {
                List purchases = (List)obj;
                int requestCode = PaywallActivity.requestCode;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if(purchases!=null) {
                    // Only the first SKU of each purchase is saved, paired with that purchase's
                    // token.
                    for(Purchase purchase : (List<Purchase>)purchases) {
                        String sku = (String)purchase.getSkus().get(0);
                        String purchaseToken = purchase.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchase.purchaseToken");
                        SubscriptionViewModel subscriptionViewModel = this.activity.subscriptionViewModel;
                        if (subscriptionViewModel != null) {
                            Intrinsics.checkNotNullExpressionValue(sku, "sku");
                            subscriptionViewModel.savePurchase(sku, purchaseToken);
                        }
                        else {
                            // Reached when the activity's lateinit view model was never set; the
                            // call throws, so the throw null after it is unreachable.
                            Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");
                            throw null;
                        }
                    }
                }
                // Set even when the list is null, so a null emission still lets the closing role
                // act.
                this.activity.purchasesRestored = true;
                return;
            }
            default: {
                // This role does not use the emitted value; only the flag and the premium check
                // decide what happens.
                List purchases = (List)obj;
                int requestCode = PaywallActivity.requestCode;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Both conditions are checked on every emission, so if premium is reported before
                // restoration completes, the paywall stays open until a later emission.
                if(this.activity.purchasesRestored && AppConfig.isPremium(this.activity)) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.unlockedMsg), Toast.LENGTH_LONG).show();
                    this.activity.finish();
                }
            }
        }
    }
}
