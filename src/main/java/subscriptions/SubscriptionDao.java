/*
 * Writes subscription rows through Room. delete empties the table and save inserts a list, each in
 * its own transaction, so a failure leaves the table unchanged.
 */
package subscriptions;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.subscription.Subscription;

public final class SubscriptionDao implements SubscriptionDaoBase {
    public final RoomDatabase database;
    public final SubscriptionInsertAdapter insertionAdapter;
    public final SubscriptionDeleteAdapter deletionAdapter;

    public SubscriptionDao(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new SubscriptionInsertAdapter(db);
        this.deletionAdapter = new SubscriptionDeleteAdapter(db);
    }

    @Override
    public final void delete() {
        database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and released in finally, even if
        // the delete throws.
        SupportSQLiteStatement statement = deletionAdapter.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful rolls the work back.
            database.endTransaction();
            deletionAdapter.release(statement);
        }
    }

    @Override
    public final void save(List<Subscription> subscriptions) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every row in the list is written in one transaction, so a save is all or nothing.
            insertionAdapter.insert(subscriptions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
