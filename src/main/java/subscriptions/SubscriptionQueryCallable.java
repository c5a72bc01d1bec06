/*
 * Runs a prepared Room query and turns each result row into a Subscription, returning the rows as
 * an ArrayList. The cursor is closed in finally, and the query object is released when this
 * callable is finalized.
 */
package subscriptions;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.subscription.Subscription;

public final class SubscriptionQueryCallable implements Callable {
    public final SubscriptionDao dao;
    public final RoomSQLiteQuery statement;

    public SubscriptionQueryCallable(SubscriptionDao subscriptionDao, RoomSQLiteQuery query) {
        this.dao = subscriptionDao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        // The query goes through the DAO's database, so it uses the same RoomDatabase the writes
        // use.
        Cursor cursor = this.dao.database.query(this.statement);

        try {
            // Every column index is resolved once before the loop. A missing column throws
            // IllegalArgumentException before any row is read.
            int primaryKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
            int statusJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionStatusJson");
            int alreadyOwnedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subAlreadyOwned");
            int localPurchaseColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLocalPurchase");
            int skuColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int purchaseTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
            int entitlementActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isEntitlementActive");
            int willRenewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "willRenew");
            int activeUntilColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activeUntilMillisec");
            int freeTrialColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isFreeTrial");
            int gracePeriodColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isGracePeriod");
            int accountHoldColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isAccountHold");

            // Presized to the row count; an empty result returns an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                Subscription subscription = new Subscription();
                subscription.primaryKey = cursor.getInt(primaryKeyColumn);
                // getString yields null for a NULL column, which mirrors the null strings the
                // insert adapter binds.
                subscription.subscriptionStatusJson = cursor.getString(statusJsonColumn);
                // Any non-zero int reads as true: 1 becomes true and 0 becomes false, matching how
                // the insert adapter writes booleans.
                subscription.subAlreadyOwned = cursor.getInt(alreadyOwnedColumn) != 0;
                subscription.isLocalPurchase = cursor.getInt(localPurchaseColumn) != 0;
                subscription.sku = cursor.getString(skuColumn);
                subscription.purchaseToken = cursor.getString(purchaseTokenColumn);
                subscription.isEntitlementActive = cursor.getInt(entitlementActiveColumn) != 0;
                subscription.willRenew = cursor.getInt(willRenewColumn) != 0;
                // Read as a long, unlike the int flags around it.
                subscription.activeUntilMillisec = cursor.getLong(activeUntilColumn);
                subscription.isFreeTrial = cursor.getInt(freeTrialColumn) != 0;
                subscription.isGracePeriod = cursor.getInt(gracePeriodColumn) != 0;
                subscription.isAccountHold = cursor.getInt(accountHoldColumn) != 0;

                arrayList.add(subscription);
            }

            return arrayList;
        } finally {
            // Closed in finally, so the cursor is freed even when a column lookup or a read
            // throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Hands the query back to Room only when the garbage collector finalizes this object, not
        // after call returns.
        this.statement.release();
    }
}
