package subscriptions;

import storage.Database;

public final class SubscriptionDao implements SubscriptionDaoBase {
    public final Database database;
    public final SubscriptionInsertAdapter insertionAdapter;
    public final SubscriptionDeleteAdapter deletionAdapter;

    /**
     * Both adapters work on the same database as the DAO.
     */
    public SubscriptionDao(Database db) {
        this.database = db;
        this.insertionAdapter = new SubscriptionInsertAdapter(db);
        this.deletionAdapter = new SubscriptionDeleteAdapter(db);
    }
}
