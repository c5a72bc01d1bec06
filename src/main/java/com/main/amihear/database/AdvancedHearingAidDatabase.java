/*
 * Abstract Room database exposing one profile DAO, with static fields holding a shared instance
 * slot and a lock object.
 */
package com.main.amihear.database;

import androidx.room.RoomDatabase;

import app.profile.dao.ProfileDaoBase;

public abstract class AdvancedHearingAidDatabase extends RoomDatabase {
    public static AdvancedHearingAidDatabase instance;
    public static final Companion Companion = new Companion();
    public static final Object lock = new Object();

    public static final class Companion {

    }

    public abstract ProfileDaoBase userDao();
}
