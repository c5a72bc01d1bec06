/*
 * Supplies the shared DELETE statement for the UserProfile row with a matching id; bind fills only
 * that one placeholder from the profile's id, so all other fields are ignored.
 */
package app.profile.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.HearingTest;

public final class UserProfileDeleteAdapter extends SharedSQLiteStatement {
    public UserProfileDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `UserProfile` WHERE `id` = ?";
    }

    public final void bind(SupportSQLiteStatement statement, Object object) {
        statement.bindLong(1, ((HearingTest) object).id);
    }
}
