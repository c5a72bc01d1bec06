package subscriptions;

import storage.Database;
import storage.SharedStatement;

public final class SubscriptionDeleteAdapter extends SharedStatement {
    public SubscriptionDeleteAdapter(Database db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // No WHERE clause, so this removes every subscription row.
        return "DELETE FROM subscriptions";
    }
}
