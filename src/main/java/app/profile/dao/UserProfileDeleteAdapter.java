package app.profile.dao;

import room.RoomDatabase;
import room.SharedSQLiteStatement;

import sqlite.PreparedStatement;

import model.HearingTest;

/**
 * Shared delete statement. Only the id is bound, so the row is matched by key alone.
 */
public final class UserProfileDeleteAdapter extends SharedSQLiteStatement {
    public UserProfileDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `UserProfile` WHERE `id` = ?";
    }

    public final void bind(PreparedStatement statement, Object object) {
        statement.bindLong(1, ((HearingTest) object).id);
    }
}
