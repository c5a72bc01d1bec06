/*
 * Keeps one shared instance that exposes the subscription server's status list and loading flag as
 * LiveData. Registration and status refreshes are posted to the network executor, so the main
 * thread never waits on the server. The start-up overload first seeds the server list from
 * statuses stored on the device, then asks for a refresh.
 */
package app.remote;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import app.audio.AppExecutors;
import app.billing.subscription.SubscriptionServer;
import app.subscription.Subscription;

/**
 * Subscription statuses from the subscription server; the calls run on the network executor.
 */
public final class SubscriptionManager {
    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile SubscriptionManager INSTANCE;

    public final AppExecutors executors;
    public final SubscriptionServer service;
    public final LiveData<List<Subscription>> statuses;
    public final LiveData<Boolean> loading;

    public SubscriptionManager(AppExecutors executors, SubscriptionServer service) {
        this.executors = executors;
        this.service = service;
        // This is the server's own LiveData object, so any value set on service.subscriptions,
        // including the seeding below, reaches observers of statuses.
        this.statuses = service.subscriptions;
        this.loading = service.getLoading();
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their arguments.
     */
    public static SubscriptionManager getInstance(AppExecutors executors, SubscriptionServer service) {
        if (INSTANCE == null) {
            synchronized (SubscriptionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SubscriptionManager(executors, service);
                }
            }
        }
        return INSTANCE;
    }

    public void registerSubscription(String sku, String purchaseToken) {
        executors.networkExecutor.execute(() -> service.register(sku, purchaseToken));
    }

    public void updateSubscriptionStatus() {
        executors.networkExecutor.execute(service::updateStatus);
    }

    /**
     * At start-up: a new process has no server answer yet, so the statuses stored on this device
     * (their first value) are taken as the server's list before the server is asked about them.
     */
    public void updateSubscriptionStatus(LiveData<List<Subscription>> stored) {
        // observeForever and setValue both require the main thread, so this overload must be
        // called there.
        stored.observeForever(new Observer<List<Subscription>>() {
            @Override
            public void onChanged(List<Subscription> list) {
                // The observer removes itself on the first value, so later changes to the stored
                // list never reseed or trigger another refresh.
                stored.removeObserver(this);
                // A server value that is already present wins, and a null or empty stored list
                // leaves the server list untouched.
                if (service.subscriptions.getValue() == null && list != null && !list.isEmpty()) {
                    service.subscriptions.setValue(list);
                }
                // The refresh runs in every case, including when nothing was seeded.
                updateSubscriptionStatus();
            }
        });
    }
}
