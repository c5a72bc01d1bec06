package com.main.amihear.database;

import a1.f_2;
import a1.i_2;
import a1.j_2;

import android.content.Context;

import app.profile.dao.ProfileDaoBase;
import app.profile.dao.UserProfileDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class AdvancedHearingAidDatabase_Impl extends AdvancedHearingAidDatabase {
    /**
     * Volatile is required for the double-checked locking in userDao(). Without it, another thread
     * could see a reference to a DAO that is not fully built.
     */
    public volatile UserProfileDaoImpl userDaoInstance;
    public static final int VERSION = 0;

    @Override
    public final d1.b_2 e(a1.a_2 configuration) {
        j_2 callback = new j_2(configuration, new j_2.a_2(2) {
            @Override
            public void a(d1.a_2 db) {
                e1.a_2 database = (e1.a_2) db;
                // Each CREATE statement must list the same columns, types and NOT NULL flags as
                // the expected sets built in g(). If they drift apart, g() reports a mismatch on
                // the next check.
                database.G("CREATE TABLE IF NOT EXISTS `UserProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `left_freq125` INTEGER NOT NULL, `left_freq250` INTEGER NOT NULL, `left_freq500` INTEGER NOT NULL, `left_freq750` INTEGER NOT NULL, `left_freq1000` INTEGER NOT NULL, `left_freq1500` INTEGER NOT NULL, `left_freq2000` INTEGER NOT NULL, `left_freq3000` INTEGER NOT NULL, `left_freq4000` INTEGER NOT NULL, `left_freq6000` INTEGER NOT NULL, `left_freq8000` INTEGER NOT NULL, `right_freq125` INTEGER NOT NULL, `right_freq250` INTEGER NOT NULL, `right_freq500` INTEGER NOT NULL, `right_freq750` INTEGER NOT NULL, `right_freq1000` INTEGER NOT NULL, `right_freq1500` INTEGER NOT NULL, `right_freq2000` INTEGER NOT NULL, `right_freq3000` INTEGER NOT NULL, `right_freq4000` INTEGER NOT NULL, `right_freq6000` INTEGER NOT NULL, `right_freq8000` INTEGER NOT NULL)");
                database.G("CREATE TABLE IF NOT EXISTS `UserMode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `noiseFilter` INTEGER NOT NULL, `backgroundNoiseLevel` INTEGER NOT NULL, `extraComfort` INTEGER NOT NULL, `wind` INTEGER NOT NULL, `bass` INTEGER NOT NULL, `treble` INTEGER NOT NULL, `middle` INTEGER NOT NULL)");
                database.G("CREATE TABLE IF NOT EXISTS `UserSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                database.G("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row however often this runs.
                // The stored hash must equal the first string passed to j_2 below, so change both
                // together.
                database.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66da36a674b8a9866c156708fbb3d028')");
            }

            @Override
            public void b(d1.a_2 db) {
                e1.a_2 database = (e1.a_2) db;
                // Only the three entity tables are dropped; room_master_table is left in place.
                database.G("DROP TABLE IF EXISTS `UserProfile`");
                database.G("DROP TABLE IF EXISTS `UserMode`");
                database.G("DROP TABLE IF EXISTS `UserSetting`");
                // Each registered entry is only null-checked, so a null entry throws
                // NullPointerException. The size is read once, so the list must not shrink while
                // this loop runs.
                List<i_2.b_2> callbackList = AdvancedHearingAidDatabase_Impl.this.h;
                if (callbackList != null) {
                    for (int index = 0, size = callbackList.size(); index < size; index++)
                        Objects.requireNonNull(AdvancedHearingAidDatabase_Impl.this.h.get(index));
                }
            }

            @Override
            public void c() {
                List<i_2.b_2> callbackList = AdvancedHearingAidDatabase_Impl.this.h;
                if (callbackList != null) {
                    for (int index = 0, size = callbackList.size(); index < size; index++)
                        Objects.requireNonNull(AdvancedHearingAidDatabase_Impl.this.h.get(index));
                }
            }

            @Override
            public void d(d1.a_2 db) {
                // The handle is stored on the database object before h(db) and the entry loop run.
                AdvancedHearingAidDatabase_Impl.this.a = db;
                AdvancedHearingAidDatabase_Impl.this.h(db);
                List<i_2.b_2> callbackList = AdvancedHearingAidDatabase_Impl.this.h;
                if (callbackList != null) {
                    for (int index = 0, size = callbackList.size(); index < size; index++)
                        Objects.requireNonNull(AdvancedHearingAidDatabase_Impl.this.h.get(index));
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(d1.a_2 db) {
                c1.b_2.a(db);
            }

            @Override
            public j_2.b_2 g(d1.a_2 db) {
                // Initial capacity 25 equals the column count: id, icon and name plus 11 left and
                // 11 right frequency columns.
                HashMap<String, c1.c_2.a_2> _columnsUserProfile = new HashMap<>(25);
                // Only id gets 1 in the fourth argument. This matches id being the sole PRIMARY
                // KEY column in the CREATE statement.
                _columnsUserProfile.put("id", new c1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsUserProfile.put("icon", new c1.c_2.a_2("icon", "TEXT", true, 0, null, 1));
                _columnsUserProfile.put("name", new c1.c_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsUserProfile.put("left_freq125", new c1.c_2.a_2("left_freq125", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq250", new c1.c_2.a_2("left_freq250", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq500", new c1.c_2.a_2("left_freq500", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq750", new c1.c_2.a_2("left_freq750", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq1000", new c1.c_2.a_2("left_freq1000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq1500", new c1.c_2.a_2("left_freq1500", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq2000", new c1.c_2.a_2("left_freq2000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq3000", new c1.c_2.a_2("left_freq3000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq4000", new c1.c_2.a_2("left_freq4000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq6000", new c1.c_2.a_2("left_freq6000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("left_freq8000", new c1.c_2.a_2("left_freq8000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq125", new c1.c_2.a_2("right_freq125", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq250", new c1.c_2.a_2("right_freq250", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq500", new c1.c_2.a_2("right_freq500", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq750", new c1.c_2.a_2("right_freq750", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq1000", new c1.c_2.a_2("right_freq1000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq1500", new c1.c_2.a_2("right_freq1500", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq2000", new c1.c_2.a_2("right_freq2000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq3000", new c1.c_2.a_2("right_freq3000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq4000", new c1.c_2.a_2("right_freq4000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq6000", new c1.c_2.a_2("right_freq6000", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("right_freq8000", new c1.c_2.a_2("right_freq8000", "INTEGER", true, 0, null, 1));
                // The empty sets mean no foreign keys or indices are expected. Adding either to a
                // table also requires adding it here.
                HashSet<c1.c_2.b_2> _foreignKeysUserProfile = new HashSet<>(0);
                HashSet<c1.c_2.d_2> _indicesUserProfile = new HashSet<>(0);
                c1.c_2 _infoUserProfile = new c1.c_2("UserProfile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
                c1.c_2 _existingUserProfile = c1.c_2.a(db, "UserProfile");
                // Tables are compared in order, and the first mismatch returns false with the
                // expected and found text. Later tables are not checked after that.
                if (!_infoUserProfile.equals(_existingUserProfile)) {
                    return new j_2.b_2(false, "UserProfile(com.main.amihear.models.Profile).\n Expected:\n" + _infoUserProfile + "\n Found:\n" + _existingUserProfile);
                }
                // Capacity 10 equals the UserMode column count.
                HashMap<String, c1.c_2.a_2> _columnsUserMode = new HashMap<>(10);
                _columnsUserMode.put("id", new c1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsUserMode.put("name", new c1.c_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsUserMode.put("icon", new c1.c_2.a_2("icon", "TEXT", true, 0, null, 1));
                _columnsUserMode.put("noiseFilter", new c1.c_2.a_2("noiseFilter", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("backgroundNoiseLevel", new c1.c_2.a_2("backgroundNoiseLevel", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("extraComfort", new c1.c_2.a_2("extraComfort", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("wind", new c1.c_2.a_2("wind", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("bass", new c1.c_2.a_2("bass", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("treble", new c1.c_2.a_2("treble", "INTEGER", true, 0, null, 1));
                _columnsUserMode.put("middle", new c1.c_2.a_2("middle", "INTEGER", true, 0, null, 1));
                HashSet<c1.c_2.b_2> _foreignKeysUserMode = new HashSet<>(0);
                HashSet<c1.c_2.d_2> _indicesUserMode = new HashSet<>(0);
                c1.c_2 _infoUserMode = new c1.c_2("UserMode", _columnsUserMode, _foreignKeysUserMode, _indicesUserMode);
                c1.c_2 _existingUserMode = c1.c_2.a(db, "UserMode");
                if (!_infoUserMode.equals(_existingUserMode)) {
                    return new j_2.b_2(false, "UserMode(com.main.amihear.models.Mode).\n Expected:\n" + _infoUserMode + "\n Found:\n" + _existingUserMode);
                }
                // Capacity 2 equals the UserSetting column count.
                HashMap<String, c1.c_2.a_2> _columnsUserSetting = new HashMap<>(2);
                _columnsUserSetting.put("id", new c1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsUserSetting.put("name", new c1.c_2.a_2("name", "TEXT", true, 0, null, 1));
                HashSet<c1.c_2.b_2> _foreignKeysUserSetting = new HashSet<>(0);
                HashSet<c1.c_2.d_2> _indicesUserSetting = new HashSet<>(0);
                c1.c_2 _infoUserSetting = new c1.c_2("UserSetting", _columnsUserSetting, _foreignKeysUserSetting, _indicesUserSetting);
                c1.c_2 _existingUserSetting = c1.c_2.a(db, "UserSetting");
                if (!_infoUserSetting.equals(_existingUserSetting)) {
                    return new j_2.b_2(false, "UserSetting(com.main.amihear.models.Setting).\n Expected:\n" + _infoUserSetting + "\n Found:\n" + _existingUserSetting);
                }
                // Reached only when all three tables match.
                return new j_2.b_2(true, null);
            }
        }, "66da36a674b8a9866c156708fbb3d028", "3e1011429046bf1e6c5f9332155a4ec8");
        // The callback is built before this check, so a null context still builds it first. The
        // name is not checked and may be null.
        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new e1.b_2(context, name, callback);
    }

    @Override
    public final f_2 d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These names must cover every entity table created in a(); room_master_table is not
        // listed.
        return new f_2(this, _shadowTablesMap, _viewTables, new String[] { "UserProfile", "UserMode", "UserSetting" });
    }

    @Override
    public final ProfileDaoBase userDao() {
        UserProfileDaoImpl _userDaoImpl;
        if (userDaoInstance != null) {
            _userDaoImpl = userDaoInstance;
        } else {
            // The second check inside the lock stops two racing threads from each building a DAO.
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
