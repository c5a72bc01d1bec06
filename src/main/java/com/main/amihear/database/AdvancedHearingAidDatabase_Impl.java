/*
 * Room implementation of the database with three tables: UserProfile, which holds per-frequency
 * integers for the left and right ear, UserMode, which holds sound settings, and UserSetting,
 * which holds a name. createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens
 * and validates the schema, then gets the SQLite helper from the configured factory. The
 * invalidation tracker watches the same three tables, and clearAllTables empties them in one
 * transaction. The profile DAO is built lazily once per database object and shared by later
 * callers.
 */
package com.main.amihear.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import app.profile.dao.ProfileDaoBase;
import app.profile.dao.UserProfileDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * RoomDatabase calls the two factory methods below during setup, so the table names in the schema,
 * the tracker and clearAllTables must stay in step.
 */
public final class AdvancedHearingAidDatabase_Impl extends AdvancedHearingAidDatabase {
    /**
     * Volatile so that a thread reading it outside the lock in userDao sees a fully built object.
     */
    public volatile UserProfileDaoImpl userDaoInstance;
    public static final int VERSION = 0;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to the delegate is the schema version that RoomOpenHelper compares with the
        // version stored in the file to choose between creating, migrating or simply opening.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column types and NOT NULL flags must match onValidateSchema, or opening an
                // existing file reports a mismatch: id, icon and name plus eleven frequency
                // columns per ear.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `left_freq125` INTEGER NOT NULL, `left_freq250` INTEGER NOT NULL, `left_freq500` INTEGER NOT NULL, `left_freq750` INTEGER NOT NULL, `left_freq1000` INTEGER NOT NULL, `left_freq1500` INTEGER NOT NULL, `left_freq2000` INTEGER NOT NULL, `left_freq3000` INTEGER NOT NULL, `left_freq4000` INTEGER NOT NULL, `left_freq6000` INTEGER NOT NULL, `left_freq8000` INTEGER NOT NULL, `right_freq125` INTEGER NOT NULL, `right_freq250` INTEGER NOT NULL, `right_freq500` INTEGER NOT NULL, `right_freq750` INTEGER NOT NULL, `right_freq1000` INTEGER NOT NULL, `right_freq1500` INTEGER NOT NULL, `right_freq2000` INTEGER NOT NULL, `right_freq3000` INTEGER NOT NULL, `right_freq4000` INTEGER NOT NULL, `right_freq6000` INTEGER NOT NULL, `right_freq8000` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserMode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `noiseFilter` INTEGER NOT NULL, `backgroundNoiseLevel` INTEGER NOT NULL, `extraComfort` INTEGER NOT NULL, `wind` INTEGER NOT NULL, `bass` INTEGER NOT NULL, `treble` INTEGER NOT NULL, `middle` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                // room_master_table keeps one row, id 42, holding the identity hash; it equals the
                // first hash passed to RoomOpenHelper below, which is how Room checks that a file
                // matches this schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps that single row even if creation runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66da36a674b8a9866c156708fbb3d028')");
            }

            // Drops only the three entity tables, and room_master_table stays.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `UserProfile`");
                db.execSQL("DROP TABLE IF EXISTS `UserMode`");
                db.execSQL("DROP TABLE IF EXISTS `UserSetting`");
                // Registered callbacks are only checked for null here, not invoked, so a null
                // entry throws NullPointerException; onCreate and onOpen repeat this loop.
                List<? extends RoomDatabase.Callback> callbackList = AdvancedHearingAidDatabase_Impl.this.mCallbacks;
                if (callbackList != null) {
                    for (int index = 0, size = callbackList.size(); index < size; index++)
                        Objects.requireNonNull(AdvancedHearingAidDatabase_Impl.this.mCallbacks.get(index));
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbackList = AdvancedHearingAidDatabase_Impl.this.mCallbacks;
                if (callbackList != null) {
                    for (int index = 0, size = callbackList.size(); index < size; index++)
                        Objects.requireNonNull(AdvancedHearingAidDatabase_Impl.this.mCallbacks.get(index));
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored first so that later DAO queries run on this
                // connection; the tracker then sets up change tracking on the same database.
                AdvancedHearingAidDatabase_Impl.this.mDatabase = db;
                AdvancedHearingAidDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbackList = AdvancedHearingAidDatabase_Impl.this.mCallbacks;
                if (callbackList != null) {
                    for (int index = 0, size = callbackList.size(); index < size; index++)
                        Objects.requireNonNull(AdvancedHearingAidDatabase_Impl.this.mCallbacks.get(index));
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text search sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Tables are checked in turn and the method returns on the first mismatch, so a bad
            // UserProfile hides any UserMode or UserSetting problem.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity matches the column count: id, icon and name plus 11 frequencies for
                // each ear gives 3 + 22 = 25.
                HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<>(25);
                // The arguments are name, SQL type, the not-null flag, the primary key position (1
                // for id, 0 elsewhere) and no default value.
                _columnsUserProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserProfile.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsUserProfile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUserProfile.put("left_freq125", new TableInfo.Column("left_freq125", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq250", new TableInfo.Column("left_freq250", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq500", new TableInfo.Column("left_freq500", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq750", new TableInfo.Column("left_freq750", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq1000", new TableInfo.Column("left_freq1000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq1500", new TableInfo.Column("left_freq1500", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq2000", new TableInfo.Column("left_freq2000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq3000", new TableInfo.Column("left_freq3000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq4000", new TableInfo.Column("left_freq4000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq6000", new TableInfo.Column("left_freq6000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq8000", new TableInfo.Column("left_freq8000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq125", new TableInfo.Column("right_freq125", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq250", new TableInfo.Column("right_freq250", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq500", new TableInfo.Column("right_freq500", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq750", new TableInfo.Column("right_freq750", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq1000", new TableInfo.Column("right_freq1000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq1500", new TableInfo.Column("right_freq1500", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq2000", new TableInfo.Column("right_freq2000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq3000", new TableInfo.Column("right_freq3000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq4000", new TableInfo.Column("right_freq4000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq6000", new TableInfo.Column("right_freq6000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq8000", new TableInfo.Column("right_freq8000", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<>(0);
                TableInfo _infoUserProfile = new TableInfo("UserProfile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
                // TableInfo.read loads the columns, foreign keys and indices the file really has;
                // equals compares them with the expected maps and sets, so column order does not
                // matter.
                TableInfo _existingUserProfile = TableInfo.read(db, "UserProfile");
                if (!_infoUserProfile.equals(_existingUserProfile)) {
                    // The message names the entity class and prints both table descriptions, so
                    // the differing column can be found.
                    return new RoomOpenHelper.ValidationResult(false, "UserProfile(com.main.amihear.models.Profile).\n Expected:\n" + _infoUserProfile + "\n Found:\n" + _existingUserProfile);
                }
                // Ten columns: id, name, icon and seven integer settings.
                HashMap<String, TableInfo.Column> _columnsUserMode = new HashMap<>(10);
                _columnsUserMode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserMode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUserMode.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsUserMode.put("noiseFilter", new TableInfo.Column("noiseFilter", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("backgroundNoiseLevel", new TableInfo.Column("backgroundNoiseLevel", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("extraComfort", new TableInfo.Column("extraComfort", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("wind", new TableInfo.Column("wind", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("bass", new TableInfo.Column("bass", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("treble", new TableInfo.Column("treble", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("middle", new TableInfo.Column("middle", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysUserMode = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesUserMode = new HashSet<>(0);
                TableInfo _infoUserMode = new TableInfo("UserMode", _columnsUserMode, _foreignKeysUserMode, _indicesUserMode);
                TableInfo _existingUserMode = TableInfo.read(db, "UserMode");
                if (!_infoUserMode.equals(_existingUserMode)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserMode(com.main.amihear.models.Mode).\n Expected:\n" + _infoUserMode + "\n Found:\n" + _existingUserMode);
                }
                HashMap<String, TableInfo.Column> _columnsUserSetting = new HashMap<>(2);
                _columnsUserSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserSetting.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysUserSetting = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesUserSetting = new HashSet<>(0);
                TableInfo _infoUserSetting = new TableInfo("UserSetting", _columnsUserSetting, _foreignKeysUserSetting, _indicesUserSetting);
                TableInfo _existingUserSetting = TableInfo.read(db, "UserSetting");
                if (!_infoUserSetting.equals(_existingUserSetting)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserSetting(com.main.amihear.models.Setting).\n Expected:\n" + _infoUserSetting + "\n Found:\n" + _existingUserSetting);
                }
                // All three tables matched; a successful result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "66da36a674b8a9866c156708fbb3d028", "3e1011429046bf1e6c5f9332155a4ec8");
        Context context = configuration.context;
        String name = configuration.name;
        // Only the context is required; a null name is allowed and makes SupportSQLiteOpenHelper
        // open an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory picks the SQLite implementation, and RoomOpenHelper is the
        // callback that receives the create, upgrade and open events.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // There are no shadow tables or views, so change notifications are keyed only on these
        // three names, which must match the tables created above.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] { "UserProfile", "UserMode", "UserSetting" });
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction: if any fails, setTransactionSuccessful is
            // skipped and endTransaction in finally rolls them all back. DELETE keeps the tables
            // and their AUTOINCREMENT counters, so new rows do not reuse old ids.
            beginTransaction();
            db.execSQL("DELETE FROM `UserProfile`");
            db.execSQL("DELETE FROM `UserMode`");
            db.execSQL("DELETE FROM `UserSetting`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final ProfileDaoBase userDao() {
        UserProfileDaoImpl _userDaoImpl;
        // Fast path without locking once the DAO exists.
        if (userDaoInstance != null) {
            _userDaoImpl = userDaoInstance;
        } else {
            // Second check under the lock: if two threads both saw null, the first builds the DAO
            // and the second finds it set and reuses it, so only one instance exists per database
            // object.
            synchronized (this) {
                // check again
                if (userDaoInstance == null) {
                    userDaoInstance = new UserProfileDaoImpl(this);
                }
                _userDaoImpl = userDaoInstance;
            }
        }
        return _userDaoImpl;
    }
}
