/*
 * Builds and fills the statement Room uses to write one Subscription per row into the
 * subscriptions table. A row whose key conflicts with an existing one replaces it.
 */
package subscriptions;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.subscription.Subscription;

public final class SubscriptionInsertAdapter extends EntityInsertionAdapter {
    public SubscriptionInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) binds a primaryKey of 0 as NULL instead of 0. Placeholders are 1-based and
        // follow the column list in order.
        return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final void bind(SupportSQLiteStatement preparedStatement, Object obj) {
        // Room passes each entity in turn; anything other than a Subscription throws
        // ClassCastException here.
        Subscription subscription = (Subscription) obj;

        preparedStatement.bindLong(1, (long) subscription.primaryKey);

        String str = subscription.subscriptionStatusJson;
        // Nullable strings bind SQL NULL instead of a value, and the same pattern repeats at 5 and
        // 6.
        if (str == null)
            preparedStatement.bindNull(2);
        else
            preparedStatement.bindString(2, str);

        // Booleans are stored as 1 or 0, which the query callable reads back as non-zero for true.
        preparedStatement.bindLong(3, subscription.subAlreadyOwned ? 1 : 0);
        preparedStatement.bindLong(4, subscription.isLocalPurchase ? 1 : 0);

        String str2 = subscription.sku;
        if (str2 == null)
            preparedStatement.bindNull(5);
        else
            preparedStatement.bindString(5, str2);

        String str3 = subscription.purchaseToken;
        if (str3 == null)
            preparedStatement.bindNull(6);
        else
            preparedStatement.bindString(6, str3);

        preparedStatement.bindLong(7, subscription.isEntitlementActive ? 1 : 0);
        preparedStatement.bindLong(8, subscription.willRenew ? 1 : 0);
        // Stored as-is as a long, with no conversion.
        preparedStatement.bindLong(9, subscription.activeUntilMillisec);
        preparedStatement.bindLong(10, subscription.isFreeTrial ? 1 : 0);
        preparedStatement.bindLong(11, subscription.isGracePeriod ? 1 : 0);
        preparedStatement.bindLong(12, subscription.isAccountHold ? 1 : 0);
    }
}
