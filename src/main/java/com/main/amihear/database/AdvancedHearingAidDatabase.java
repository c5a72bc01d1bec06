package com.main.amihear.database;

import a1.i_2;
import app.profile.dao.ProfileDaoBase;

public abstract class AdvancedHearingAidDatabase extends i_2 {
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
