/*
 * Stores and loads HearingTest records in the UserProfile table, where each record's left and
 * right EqBandSettings are flattened into eleven integer columns per side beside the id, icon and
 * name columns. insert, delete and update each open a transaction, borrow the shared statement
 * from their adapter, let the adapter's bind fill it from the profile, execute it, then release
 * the statement and end the transaction. getAll and findByName instead borrow a pooled query, map
 * each cursor row back into a new HearingTest and close the cursor. The database and the three
 * adapters are the only state, all set once in the constructor.
 */
package app.profile.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.EqBandSettings;
import app.model.HearingTest;

/**
 * Implements ProfileDaoBase over one RoomDatabase; every method here works synchronously on the
 * calling thread and returns only after its database work and cleanup have finished.
 */
public final class UserProfileDaoImpl implements ProfileDaoBase {
  /**
   * Database that every statement and query runs against; the three adapters are built on this
   * same instance, so their writes join the transactions opened here.
   */
  public final RoomDatabase __db;

  /**
   * Holds the reusable INSERT statement; insert borrows it with acquire and hands it back with
   * release so the compiled statement can be reused.
   */
  public final UserProfileInsertAdapter __insertAdapterOfHearingTest;

  /**
   * Holds the DELETE-by-id statement used by delete.
   */
  public final UserProfileDeleteAdapter __deleteAdapterOfHearingTest;

  /**
   * Holds the UPDATE-by-id statement used by update; its bind fills 26 placeholders, with the id
   * bound twice.
   */
  public final UserProfileUpdateAdapter __updateAdapterOfHearingTest;

  public UserProfileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHearingTest = new UserProfileInsertAdapter(__db);
    this.__deleteAdapterOfHearingTest = new UserProfileDeleteAdapter(__db);
    this.__updateAdapterOfHearingTest = new UserProfileUpdateAdapter(__db);
    new AtomicBoolean(false);
  }

  /**
   * Writes all given profiles in one transaction, so the batch is all-or-nothing: if the second of
   * three inserts throws, setTransactionSuccessful is skipped and endTransaction rolls back the
   * first as well. With no arguments the transaction opens and commits with nothing written. Any
   * row id the database produces is not copied back into the profile objects.
   */
  public final void insert(final HearingTest... profiles) {
    // Throws if the calling thread is inside a suspending transaction, before any database state
    // is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final UserProfileInsertAdapter _adapter = __insertAdapterOfHearingTest;
      // One statement serves the whole loop; bind overwrites every placeholder for each profile,
      // so no value carries over from the previous one.
      final SupportSQLiteStatement _stmt = _adapter.acquire();
      try {
        for (HearingTest _profile : profiles) {
          _adapter.bind(_stmt, _profile);
          // The new row id returned by executeInsert is discarded.
          _stmt.executeInsert();
        }
      } finally {
        // Runs even when an insert throws, so the statement goes back to the adapter before the
        // transaction ends.
        _adapter.release(_stmt);
      }
      // Reached only when every insert succeeded; without this call endTransaction rolls the
      // writes back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if marked successful, otherwise rolls back; placed in finally so an exception
      // never leaves the transaction open.
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals profile.id in its own transaction; no other field is compared,
   * and an id that matches no row deletes nothing and raises no error.
   */
  public final void delete(final HearingTest profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final UserProfileDeleteAdapter _adapter = __deleteAdapterOfHearingTest;
      final SupportSQLiteStatement _stmt = _adapter.acquire();
      try {
        _adapter.bind(_stmt, profile);
        _stmt.executeUpdateDelete();
      } finally {
        _adapter.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row whose id equals profile.id from the profile's current fields,
   * so a null band group clears its eleven columns; an id that matches no row changes nothing and
   * raises no error.
   */
  public final void update(final HearingTest profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final UserProfileUpdateAdapter _adapter = __updateAdapterOfHearingTest;
      final SupportSQLiteStatement _stmt = _adapter.acquire();
      try {
        _adapter.bind(_stmt, profile);
        // The affected-row count is discarded, so a matched id (1) and an unknown id (0) look the
        // same to the caller.
        _stmt.executeUpdateDelete();
      } finally {
        _adapter.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every profile as a new object in whatever order the query yields, since there is no
   * ORDER BY; an empty table gives an empty list, never null.
   */
  public final List<HearingTest> getAll() {
    // Band columns come first and id, icon and name last, but the mapping below finds each column
    // by name, so reordering this list does not change the result.
    final String _sql = "SELECT `left_freq125`, `left_freq250`, `left_freq500`, `left_freq750`, `left_freq1000`, `left_freq1500`, `left_freq2000`, `left_freq3000`, `left_freq4000`, `left_freq6000`, `left_freq8000`, `right_freq125`, `right_freq250`, `right_freq500`, `right_freq750`, `right_freq1000`, `right_freq1500`, `right_freq2000`, `right_freq3000`, `right_freq4000`, `right_freq6000`, `right_freq8000`, `UserProfile`.`id` AS `id`, `UserProfile`.`icon` AS `icon`, `UserProfile`.`name` AS `name` FROM UserProfile";
    // Borrows a pooled query object with zero bind arguments; release in finally returns it to the
    // pool, after which it must not be used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop rather than per row;
      // getColumnIndexOrThrow throws if the result lacks any of these 25 columns.
      final int _cursorIndexOfLeftFreq125 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq125");
      final int _cursorIndexOfLeftFreq250 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq250");
      final int _cursorIndexOfLeftFreq500 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq500");
      final int _cursorIndexOfLeftFreq750 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq750");
      final int _cursorIndexOfLeftFreq1000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq1000");
      final int _cursorIndexOfLeftFreq1500 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq1500");
      final int _cursorIndexOfLeftFreq2000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq2000");
      final int _cursorIndexOfLeftFreq3000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq3000");
      final int _cursorIndexOfLeftFreq4000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq4000");
      final int _cursorIndexOfLeftFreq6000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq6000");
      final int _cursorIndexOfLeftFreq8000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq8000");
      final int _cursorIndexOfRightFreq125 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq125");
      final int _cursorIndexOfRightFreq250 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq250");
      final int _cursorIndexOfRightFreq500 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq500");
      final int _cursorIndexOfRightFreq750 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq750");
      final int _cursorIndexOfRightFreq1000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq1000");
      final int _cursorIndexOfRightFreq1500 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq1500");
      final int _cursorIndexOfRightFreq2000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq2000");
      final int _cursorIndexOfRightFreq3000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq3000");
      final int _cursorIndexOfRightFreq4000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq4000");
      final int _cursorIndexOfRightFreq6000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq6000");
      final int _cursorIndexOfRightFreq8000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq8000");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Pre-sized to the row count so adding rows never grows the list.
      final List<HearingTest> _result = new ArrayList<HearingTest>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0; an empty
      // result skips the loop entirely.
      while (_cursor.moveToNext()) {
        final HearingTest _item;
        // A band group whose columns are all null is read back as null
        final EqBandSettings _tmpLeft;
        if (_cursor.isNull(_cursorIndexOfLeftFreq125) && _cursor.isNull(_cursorIndexOfLeftFreq250) && _cursor.isNull(_cursorIndexOfLeftFreq500) && _cursor.isNull(_cursorIndexOfLeftFreq750) && _cursor.isNull(_cursorIndexOfLeftFreq1000) && _cursor.isNull(_cursorIndexOfLeftFreq1500) && _cursor.isNull(_cursorIndexOfLeftFreq2000) && _cursor.isNull(_cursorIndexOfLeftFreq3000) && _cursor.isNull(_cursorIndexOfLeftFreq4000) && _cursor.isNull(_cursorIndexOfLeftFreq6000) && _cursor.isNull(_cursorIndexOfLeftFreq8000)) {
          _tmpLeft = null;
        } else {
          // A single non-NULL column is enough to build the object, for example a row where only
          // left_freq1000 holds a value still yields a non-null left group with all eleven columns
          // read through getInt.
          _tmpLeft = new EqBandSettings();
          _tmpLeft.freq125 = _cursor.getInt(_cursorIndexOfLeftFreq125);
          _tmpLeft.freq250 = _cursor.getInt(_cursorIndexOfLeftFreq250);
          _tmpLeft.freq500 = _cursor.getInt(_cursorIndexOfLeftFreq500);
          _tmpLeft.freq750 = _cursor.getInt(_cursorIndexOfLeftFreq750);
          _tmpLeft.freq1000 = _cursor.getInt(_cursorIndexOfLeftFreq1000);
          _tmpLeft.freq1500 = _cursor.getInt(_cursorIndexOfLeftFreq1500);
          _tmpLeft.freq2000 = _cursor.getInt(_cursorIndexOfLeftFreq2000);
          _tmpLeft.freq3000 = _cursor.getInt(_cursorIndexOfLeftFreq3000);
          _tmpLeft.freq4000 = _cursor.getInt(_cursorIndexOfLeftFreq4000);
          _tmpLeft.freq6000 = _cursor.getInt(_cursorIndexOfLeftFreq6000);
          _tmpLeft.freq8000 = _cursor.getInt(_cursorIndexOfLeftFreq8000);
        }
        final EqBandSettings _tmpRight;
        // The same all-NULL test runs separately for the right group, so a profile can come back
        // with left set and right null, or the reverse.
        if (_cursor.isNull(_cursorIndexOfRightFreq125) && _cursor.isNull(_cursorIndexOfRightFreq250) && _cursor.isNull(_cursorIndexOfRightFreq500) && _cursor.isNull(_cursorIndexOfRightFreq750) && _cursor.isNull(_cursorIndexOfRightFreq1000) && _cursor.isNull(_cursorIndexOfRightFreq1500) && _cursor.isNull(_cursorIndexOfRightFreq2000) && _cursor.isNull(_cursorIndexOfRightFreq3000) && _cursor.isNull(_cursorIndexOfRightFreq4000) && _cursor.isNull(_cursorIndexOfRightFreq6000) && _cursor.isNull(_cursorIndexOfRightFreq8000)) {
          _tmpRight = null;
        } else {
          _tmpRight = new EqBandSettings();
          _tmpRight.freq125 = _cursor.getInt(_cursorIndexOfRightFreq125);
          _tmpRight.freq250 = _cursor.getInt(_cursorIndexOfRightFreq250);
          _tmpRight.freq500 = _cursor.getInt(_cursorIndexOfRightFreq500);
          _tmpRight.freq750 = _cursor.getInt(_cursorIndexOfRightFreq750);
          _tmpRight.freq1000 = _cursor.getInt(_cursorIndexOfRightFreq1000);
          _tmpRight.freq1500 = _cursor.getInt(_cursorIndexOfRightFreq1500);
          _tmpRight.freq2000 = _cursor.getInt(_cursorIndexOfRightFreq2000);
          _tmpRight.freq3000 = _cursor.getInt(_cursorIndexOfRightFreq3000);
          _tmpRight.freq4000 = _cursor.getInt(_cursorIndexOfRightFreq4000);
          _tmpRight.freq6000 = _cursor.getInt(_cursorIndexOfRightFreq6000);
          _tmpRight.freq8000 = _cursor.getInt(_cursorIndexOfRightFreq8000);
        }
        _item = new HearingTest();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString passes a NULL icon or name column through as null, so these fields may be null
        // on the returned profile.
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLeft(_tmpLeft);
        _item.setRight(_tmpRight);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even if a column lookup or the mapping throws, so neither the cursor nor the
      // pooled query is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a profile whose name equals the argument exactly, or null when none matches; LIMIT 1
   * keeps one row, and without ORDER BY the query does not fix which of several same-named rows
   * that is.
   */
  public final HearingTest findByName(final String name) {
    final String _sql = "SELECT `left_freq125`, `left_freq250`, `left_freq500`, `left_freq750`, `left_freq1000`, `left_freq1500`, `left_freq2000`, `left_freq3000`, `left_freq4000`, `left_freq6000`, `left_freq8000`, `right_freq125`, `right_freq250`, `right_freq500`, `right_freq750`, `right_freq1000`, `right_freq1500`, `right_freq2000`, `right_freq3000`, `right_freq4000`, `right_freq6000`, `right_freq8000`, `UserProfile`.`id` AS `id`, `UserProfile`.`icon` AS `icon`, `UserProfile`.`name` AS `name` FROM UserProfile WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and because name = NULL is never true in SQL, findByName(null)
    // returns null even when rows have a NULL name.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLeftFreq125 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq125");
      final int _cursorIndexOfLeftFreq250 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq250");
      final int _cursorIndexOfLeftFreq500 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq500");
      final int _cursorIndexOfLeftFreq750 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq750");
      final int _cursorIndexOfLeftFreq1000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq1000");
      final int _cursorIndexOfLeftFreq1500 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq1500");
      final int _cursorIndexOfLeftFreq2000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq2000");
      final int _cursorIndexOfLeftFreq3000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq3000");
      final int _cursorIndexOfLeftFreq4000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq4000");
      final int _cursorIndexOfLeftFreq6000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq6000");
      final int _cursorIndexOfLeftFreq8000 = CursorUtil.getColumnIndexOrThrow(_cursor, "left_freq8000");
      final int _cursorIndexOfRightFreq125 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq125");
      final int _cursorIndexOfRightFreq250 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq250");
      final int _cursorIndexOfRightFreq500 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq500");
      final int _cursorIndexOfRightFreq750 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq750");
      final int _cursorIndexOfRightFreq1000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq1000");
      final int _cursorIndexOfRightFreq1500 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq1500");
      final int _cursorIndexOfRightFreq2000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq2000");
      final int _cursorIndexOfRightFreq3000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq3000");
      final int _cursorIndexOfRightFreq4000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq4000");
      final int _cursorIndexOfRightFreq6000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq6000");
      final int _cursorIndexOfRightFreq8000 = CursorUtil.getColumnIndexOrThrow(_cursor, "right_freq8000");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final HearingTest _result;
      // moveToFirst is false on an empty result, which is the not-found case that yields null.
      if (_cursor.moveToFirst()) {
        final HearingTest _tmpResult;
        final EqBandSettings _tmpLeft;
        // Same mapping as getAll: an all-NULL band group becomes null, otherwise all eleven values
        // are read.
        if (_cursor.isNull(_cursorIndexOfLeftFreq125) && _cursor.isNull(_cursorIndexOfLeftFreq250) && _cursor.isNull(_cursorIndexOfLeftFreq500) && _cursor.isNull(_cursorIndexOfLeftFreq750) && _cursor.isNull(_cursorIndexOfLeftFreq1000) && _cursor.isNull(_cursorIndexOfLeftFreq1500) && _cursor.isNull(_cursorIndexOfLeftFreq2000) && _cursor.isNull(_cursorIndexOfLeftFreq3000) && _cursor.isNull(_cursorIndexOfLeftFreq4000) && _cursor.isNull(_cursorIndexOfLeftFreq6000) && _cursor.isNull(_cursorIndexOfLeftFreq8000)) {
          _tmpLeft = null;
        } else {
          _tmpLeft = new EqBandSettings();
          _tmpLeft.freq125 = _cursor.getInt(_cursorIndexOfLeftFreq125);
          _tmpLeft.freq250 = _cursor.getInt(_cursorIndexOfLeftFreq250);
          _tmpLeft.freq500 = _cursor.getInt(_cursorIndexOfLeftFreq500);
          _tmpLeft.freq750 = _cursor.getInt(_cursorIndexOfLeftFreq750);
          _tmpLeft.freq1000 = _cursor.getInt(_cursorIndexOfLeftFreq1000);
          _tmpLeft.freq1500 = _cursor.getInt(_cursorIndexOfLeftFreq1500);
          _tmpLeft.freq2000 = _cursor.getInt(_cursorIndexOfLeftFreq2000);
          _tmpLeft.freq3000 = _cursor.getInt(_cursorIndexOfLeftFreq3000);
          _tmpLeft.freq4000 = _cursor.getInt(_cursorIndexOfLeftFreq4000);
          _tmpLeft.freq6000 = _cursor.getInt(_cursorIndexOfLeftFreq6000);
          _tmpLeft.freq8000 = _cursor.getInt(_cursorIndexOfLeftFreq8000);
        }
        final EqBandSettings _tmpRight;
        if (_cursor.isNull(_cursorIndexOfRightFreq125) && _cursor.isNull(_cursorIndexOfRightFreq250) && _cursor.isNull(_cursorIndexOfRightFreq500) && _cursor.isNull(_cursorIndexOfRightFreq750) && _cursor.isNull(_cursorIndexOfRightFreq1000) && _cursor.isNull(_cursorIndexOfRightFreq1500) && _cursor.isNull(_cursorIndexOfRightFreq2000) && _cursor.isNull(_cursorIndexOfRightFreq3000) && _cursor.isNull(_cursorIndexOfRightFreq4000) && _cursor.isNull(_cursorIndexOfRightFreq6000) && _cursor.isNull(_cursorIndexOfRightFreq8000)) {
          _tmpRight = null;
        } else {
          _tmpRight = new EqBandSettings();
          _tmpRight.freq125 = _cursor.getInt(_cursorIndexOfRightFreq125);
          _tmpRight.freq250 = _cursor.getInt(_cursorIndexOfRightFreq250);
          _tmpRight.freq500 = _cursor.getInt(_cursorIndexOfRightFreq500);
          _tmpRight.freq750 = _cursor.getInt(_cursorIndexOfRightFreq750);
          _tmpRight.freq1000 = _cursor.getInt(_cursorIndexOfRightFreq1000);
          _tmpRight.freq1500 = _cursor.getInt(_cursorIndexOfRightFreq1500);
          _tmpRight.freq2000 = _cursor.getInt(_cursorIndexOfRightFreq2000);
          _tmpRight.freq3000 = _cursor.getInt(_cursorIndexOfRightFreq3000);
          _tmpRight.freq4000 = _cursor.getInt(_cursorIndexOfRightFreq4000);
          _tmpRight.freq6000 = _cursor.getInt(_cursorIndexOfRightFreq6000);
          _tmpRight.freq8000 = _cursor.getInt(_cursorIndexOfRightFreq8000);
        }
        _tmpResult = new HearingTest();
        _tmpResult.id = _cursor.getInt(_cursorIndexOfId);
        _tmpResult.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _tmpResult.setName(_cursor.getString(_cursorIndexOfName));
        _tmpResult.setLeft(_tmpLeft);
        _tmpResult.setRight(_tmpRight);
        _result = _tmpResult;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and the not-found path.
      _cursor.close();
      _statement.release();
    }
  }
}
