/*
 * Supplies the shared UPDATE statement that overwrites a UserProfile row, found by id, with every
 * field of a HearingTest. bind fills 26 placeholders: the 25 column values in the same order and
 * with the same null handling as the insert, then the id again for the WHERE clause.
 */
package app.profile.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.EqBandSettings;
import app.model.HearingTest;

public final class UserProfileUpdateAdapter extends SharedSQLiteStatement {
    public UserProfileUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an error instead of
        // changing the row; a WHERE that matches no row is not an error and changes nothing.
        return "UPDATE OR ABORT `UserProfile` SET `id` = ?,`icon` = ?,`name` = ?,`left_freq125` = ?,`left_freq250` = ?,`left_freq500` = ?,`left_freq750` = ?,`left_freq1000` = ?,`left_freq1500` = ?,`left_freq2000` = ?,`left_freq3000` = ?,`left_freq4000` = ?,`left_freq6000` = ?,`left_freq8000` = ?,`right_freq125` = ?,`right_freq250` = ?,`right_freq500` = ?,`right_freq750` = ?,`right_freq1000` = ?,`right_freq1500` = ?,`right_freq2000` = ?,`right_freq3000` = ?,`right_freq4000` = ?,`right_freq6000` = ?,`right_freq8000` = ? WHERE `id` = ?";
    }

    /**
     * A non-HearingTest argument fails the cast; slots 1 to 26 are all bound on every path, so a
     * reused statement keeps no values from an earlier profile.
     */
    public final void bind(SupportSQLiteStatement statement, Object object) {
        HearingTest profile = (HearingTest) object;
        statement.bindLong(1, profile.id);
        if (profile.icon == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, profile.icon);
        }
        if (profile.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profile.name);
        }
        // A null band group sets its eleven columns to NULL rather than leaving the old values, so
        // updating with a null left group makes later reads return a null left group.
        EqBandSettings left = profile.left;
        if (left != null) {
            statement.bindLong(4, left.freq125);
            statement.bindLong(5, left.freq250);
            statement.bindLong(6, left.freq500);
            statement.bindLong(7, left.freq750);
            statement.bindLong(8, left.freq1000);
            statement.bindLong(9, left.freq1500);
            statement.bindLong(10, left.freq2000);
            statement.bindLong(11, left.freq3000);
            statement.bindLong(12, left.freq4000);
            statement.bindLong(13, left.freq6000);
            statement.bindLong(14, left.freq8000);
        } else {
            statement.bindNull(4);
            statement.bindNull(5);
            statement.bindNull(6);
            statement.bindNull(7);
            statement.bindNull(8);
            statement.bindNull(9);
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
        }
        EqBandSettings right = profile.right;
        if (right != null) {
            statement.bindLong(15, right.freq125);
            statement.bindLong(16, right.freq250);
            statement.bindLong(17, right.freq500);
            statement.bindLong(18, right.freq750);
            statement.bindLong(19, right.freq1000);
            statement.bindLong(20, right.freq1500);
            statement.bindLong(21, right.freq2000);
            statement.bindLong(22, right.freq3000);
            statement.bindLong(23, right.freq4000);
            statement.bindLong(24, right.freq6000);
            statement.bindLong(25, right.freq8000);
        } else {
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
            statement.bindNull(21);
            statement.bindNull(22);
            statement.bindNull(23);
            statement.bindNull(24);
            statement.bindNull(25);
        }
        // Slot 26 is the WHERE id and slot 1 received the same value, so the id column is
        // rewritten with its current value, e.g. id 5 gives SET id = 5 WHERE id = 5.
        statement.bindLong(26, profile.id);
    }
}
