package app.feedback;

import a1.e_2;
import a1.f_2;
import a1.i_2;
import a1.k_2;
import a1.l_2;

import com.main.amihear.subscription.data.disk.db.AppDatabase;

import subscriptions.SubscriptionDao;
import subscriptions.SubscriptionQueryCallable;

import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Table names are checked in the constructor, so an unknown table fails at construction rather
 * than on the first query.
 */
public final class SubscriptionRepository {
  /**
   * volatile makes a published instance visible to every thread.
   */
  public static volatile SubscriptionRepository instance;

  public static final Default EMPTY = new Default();

  public final Executor executor;

  public final l_2 subscriptionsLiveData;

  public final AppDatabase database;

  public SubscriptionRepository(Executor executor, AppDatabase database) {
    this.executor = executor;
    this.database = database;
    SubscriptionDao dao = (SubscriptionDao) database.subscriptionDao();
    k_2 query = k_2.G("SELECT `subscriptions`.`primaryKey` AS `primaryKey`, `subscriptions`.`subscriptionStatusJson` AS `subscriptionStatusJson`, `subscriptions`.`subAlreadyOwned` AS `subAlreadyOwned`, `subscriptions`.`isLocalPurchase` AS `isLocalPurchase`, `subscriptions`.`sku` AS `sku`, `subscriptions`.`purchaseToken` AS `purchaseToken`, `subscriptions`.`isEntitlementActive` AS `isEntitlementActive`, `subscriptions`.`willRenew` AS `willRenew`, `subscriptions`.`activeUntilMillisec` AS `activeUntilMillisec`, `subscriptions`.`isFreeTrial` AS `isFreeTrial`, `subscriptions`.`isGracePeriod` AS `isGracePeriod`, `subscriptions`.`isAccountHold` AS `isAccountHold` FROM subscriptions", 0);
    f_2 tracker = dao.database.e;
    String[] tableNames = new String[]{"subscriptions"};
    SubscriptionQueryCallable callable = new SubscriptionQueryCallable(dao, query);
    final e_2 invalidationTracker = tracker.i;
    final String[] resolvedTableNames = tracker.e(tableNames);

    // Every observed table must be known to the tracker.
    for (String it : resolvedTableNames) {
      // Lowercasing with Locale.US keeps the match independent of the device locale; the Turkish
      // dotless i is one case it avoids.
      if (!tracker.a.containsKey(it.toLowerCase(Locale.US))) {
        final String message = "There is no table with name ".concat(it);
        throw new IllegalArgumentException(message);
      }
    }

    this.subscriptionsLiveData = new l_2<>((i_2) invalidationTracker.d, invalidationTracker, callable, resolvedTableNames);
  }

  public static final class Default {
  }
}
