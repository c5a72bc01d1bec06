/*
 * Keeps the app database and an executor for subscription work, and exposes a LiveData list of
 * every row in the subscriptions table. The LiveData comes from Room's invalidation tracker, so it
 * re-runs the query through SubscriptionQueryCallable while observed and after the table changes.
 * getInstance creates a single shared instance lazily, and later calls return that first instance
 * whatever arguments they pass.
 */
package app.feedback;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.audio.AppExecutors;

import com.main.amihear.subscription.data.disk.db.AppDatabase;

import subscriptions.SubscriptionDao;
import subscriptions.SubscriptionQueryCallable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import app.subscription.Subscription;

public final class SubscriptionRepository {
  /**
   * volatile makes the double-checked lock in getInstance publish a fully built instance to other
   * threads.
   */
  public static volatile SubscriptionRepository instance;

  public static final Default EMPTY = new Default();

  public final Executor executor;

  public final LiveData<List<Subscription>> subscriptionsLiveData;

  public final AppDatabase database;

  public SubscriptionRepository(Executor executor, AppDatabase database) {
    this.executor = executor;
    this.database = database;
    SubscriptionDao dao = (SubscriptionDao) database.subscriptionDao();
    // The query is acquired with zero bind arguments because it has no parameters.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `subscriptions`.`primaryKey` AS `primaryKey`, `subscriptions`.`subscriptionStatusJson` AS `subscriptionStatusJson`, `subscriptions`.`subAlreadyOwned` AS `subAlreadyOwned`, `subscriptions`.`isLocalPurchase` AS `isLocalPurchase`, `subscriptions`.`sku` AS `sku`, `subscriptions`.`purchaseToken` AS `purchaseToken`, `subscriptions`.`isEntitlementActive` AS `isEntitlementActive`, `subscriptions`.`willRenew` AS `willRenew`, `subscriptions`.`activeUntilMillisec` AS `activeUntilMillisec`, `subscriptions`.`isFreeTrial` AS `isFreeTrial`, `subscriptions`.`isGracePeriod` AS `isGracePeriod`, `subscriptions`.`isAccountHold` AS `isAccountHold` FROM subscriptions", 0);
    String[] tableNames = new String[]{"subscriptions"};
    SubscriptionQueryCallable callable = new SubscriptionQueryCallable(dao, query);
    // Every observed table must be known to the tracker.
    this.subscriptionsLiveData = dao.database.getInvalidationTracker().createLiveData(tableNames, false, callable);
  }

  public static SubscriptionRepository getInstance(Executor executor, AppDatabase database) {
    // The lock is taken only while no instance exists, and the second check stops two racing
    // threads from both constructing one.
    if (instance == null) {
      synchronized (SubscriptionRepository.class) {
        if (instance == null) {
          instance = new SubscriptionRepository(executor, database);
        }
      }
    }
    return instance;
  }

  public static SubscriptionRepository getInstance(AppExecutors executors, AppDatabase database) {
    // Only the disk executor is used from the executor set.
    return getInstance(executors.diskExecutor, database);
  }

  public static final class Default {
  }
}
