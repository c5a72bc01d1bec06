/*
 * Room data-access interface with two operations: removing the stored subscription statuses and
 * saving a list of them.
 */
package subscriptions;

import androidx.room.Dao;

import java.util.List;

import app.subscription.Subscription;

/**
 * Local store of the subscription statuses last received, in the subscriptions table.
 */
@Dao
public interface SubscriptionDaoBase {
    void delete();

    void save(List<Subscription> subscriptions);
}
