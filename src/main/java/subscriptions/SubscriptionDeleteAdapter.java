/*
 * Supplies Room with the reusable statement that removes every row of the subscriptions table.
 */
package subscriptions;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SubscriptionDeleteAdapter extends SharedSQLiteStatement {
    public SubscriptionDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM subscriptions";
    }
}
