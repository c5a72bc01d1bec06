/*
 * Supplies the shared INSERT statement for one UserProfile row and binds a HearingTest into its 25
 * placeholders: id, icon and name, then eleven left band values and eleven right band values in
 * the order the column list names them. The DAO's insert acquires this statement once, calls bind
 * for each profile and executes it.
 */
package app.profile.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.EqBandSettings;
import app.model.HearingTest;

public final class UserProfileInsertAdapter extends SharedSQLiteStatement {
    public UserProfileInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0, so id 0 is stored as NULL while id 7 is
        // stored as 7; OR ABORT makes a constraint violation fail the statement with an error,
        // which the DAO's transaction then rolls back.
        return "INSERT OR ABORT INTO `UserProfile` (`id`,`icon`,`name`,`left_freq125`,`left_freq250`,`left_freq500`,`left_freq750`,`left_freq1000`,`left_freq1500`,`left_freq2000`,`left_freq3000`,`left_freq4000`,`left_freq6000`,`left_freq8000`,`right_freq125`,`right_freq250`,`right_freq500`,`right_freq750`,`right_freq1000`,`right_freq1500`,`right_freq2000`,`right_freq3000`,`right_freq4000`,`right_freq6000`,`right_freq8000`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The argument must be a HearingTest or the cast throws ClassCastException; all 25 slots are
     * bound on every path, so nothing carries over when the statement is reused.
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
        // A null band group is stored as eleven NULLs, which the DAO's readers turn back into
        // null; a non-null group writes all eleven ints, zeros included.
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
    }
}
