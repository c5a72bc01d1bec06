/*
 * Passes each non-null status list to PurchaseRepository.updateSubscriptionStates, together with
 * the Play purchases known at that moment. It then hands the same list to a RunnableTask on the
 * SubscriptionRepository executor.
 */
package app.subscription;

import androidx.lifecycle.Observer;

import java.util.List;

import app.feedback.RunnableTask;
import app.feedback.SubscriptionRepository;

/**
 * Observer of the server's subscription statuses (id 0, target PurchaseRepository): marks the
 * statuses bought on this device and stores them in the local database.
 */
public final class DispatchingObserver implements Observer {
    public final Object target;
    public final int id;

    public DispatchingObserver(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onChanged(Object obj) {
        // target must be a PurchaseRepository; it is cast without looking at id.
        PurchaseRepository purchaseRepository = (PurchaseRepository) this.target;
        List<Subscription> statuses = (List<Subscription>) obj;
        // A null list is ignored, and nothing is marked or stored.
        if (statuses == null) {
            return;
        }
        // Uses the Play purchase list as it is right now; LiveData.getValue returns null if no
        // purchases were posted yet.
        purchaseRepository.updateSubscriptionStates(statuses, purchaseRepository.billingClientLifecycle.purchases.getValue());
        SubscriptionRepository subscriptionRepository = purchaseRepository.productSource;
        // Storing is handed to the repository's executor, so the database write stays off the
        // observer's thread.
        subscriptionRepository.executor.execute(new RunnableTask(subscriptionRepository, statuses, 0));
    }
}
