package com.main.amihear.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.model.HearingTest;
import com.main.amihear.models.Mode;
import com.main.amihear.models.Setting;
import app.profile.dao.ProfileDaoBase;

@Database(entities = {HearingTest.class, Mode.class, Setting.class}, version = 2)
public abstract class AdvancedHearingAidDatabase extends RoomDatabase {
    public static AdvancedHearingAidDatabase instance;
    public static final Companion Companion = new Companion();
    public static final Object lock = new Object();

    public static final class Companion {

    }

    /**
     * The shown subclass builds one DAO per database object and returns that same one on every
     * call.
     */
    public abstract ProfileDaoBase userDao();
}
