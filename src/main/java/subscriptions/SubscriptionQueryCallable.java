package subscriptions;

import android.database.Cursor;

import androidx.databinding.a_2;

import storage.SqlQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.subscription.Subscription;

public final class SubscriptionQueryCallable implements Callable {
    public final SubscriptionDao dao;
    public final SqlQuery statement;

    public SubscriptionQueryCallable(SubscriptionDao subscriptionDao, SqlQuery query) {
        this.dao = subscriptionDao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = this.dao.database.query(this.statement);

        try {
            // Columns are looked up by name, so their order in the query does not matter.
            int primaryKeyColumn = a_2.x(cursor, "primaryKey");
            int statusJsonColumn = a_2.x(cursor, "subscriptionStatusJson");
            int alreadyOwnedColumn = a_2.x(cursor, "subAlreadyOwned");
            int localPurchaseColumn = a_2.x(cursor, "isLocalPurchase");
            int skuColumn = a_2.x(cursor, "sku");
            int purchaseTokenColumn = a_2.x(cursor, "purchaseToken");
            int entitlementActiveColumn = a_2.x(cursor, "isEntitlementActive");
            int willRenewColumn = a_2.x(cursor, "willRenew");
            int activeUntilColumn = a_2.x(cursor, "activeUntilMillisec");
            int freeTrialColumn = a_2.x(cursor, "isFreeTrial");
            int gracePeriodColumn = a_2.x(cursor, "isGracePeriod");
            int accountHoldColumn = a_2.x(cursor, "isAccountHold");

            // Sized from the row count. An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                Subscription subscription = new Subscription();
                subscription.primaryKey = cursor.getInt(primaryKeyColumn);
                // NULL columns come back as null strings.
                subscription.subscriptionStatusJson = cursor.getString(statusJsonColumn);
                // Any nonzero value reads as true, matching the 1/0 that insert writes.
                subscription.subAlreadyOwned = cursor.getInt(alreadyOwnedColumn) != 0;
                subscription.isLocalPurchase = cursor.getInt(localPurchaseColumn) != 0;
                subscription.sku = cursor.getString(skuColumn);
                subscription.purchaseToken = cursor.getString(purchaseTokenColumn);
                subscription.isEntitlementActive = cursor.getInt(entitlementActiveColumn) != 0;
                subscription.willRenew = cursor.getInt(willRenewColumn) != 0;
                subscription.activeUntilMillisec = cursor.getLong(activeUntilColumn);
                subscription.isFreeTrial = cursor.getInt(freeTrialColumn) != 0;
                subscription.isGracePeriod = cursor.getInt(gracePeriodColumn) != 0;
                subscription.isAccountHold = cursor.getInt(accountHoldColumn) != 0;

                arrayList.add(subscription);
            }

            return arrayList;
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // call never releases the statement; it is released only here, when this object is
        // finalized.
        this.statement.release();
    }
}
