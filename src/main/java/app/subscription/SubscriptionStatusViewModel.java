package app.subscription;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.main.amihear.main.MainApp;

import java.util.List;

/**
 * The subscription statuses the settings screen shows, as merged by the PurchaseRepository.
 */
public class SubscriptionStatusViewModel extends AndroidViewModel {
    public final LiveData<List<Subscription>> status;

    public SubscriptionStatusViewModel(@NonNull Application application) {
        super(application);
        status = ((MainApp) application).getSubscriptionManager().purchases;
    }
}
