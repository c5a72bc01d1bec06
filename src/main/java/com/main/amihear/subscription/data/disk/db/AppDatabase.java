package com.main.amihear.subscription.data.disk.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.subscription.Subscription;
import subscriptions.SubscriptionDaoBase;

/**
 * Local database of subscription statuses.
 */
@Database(entities = {Subscription.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "subscriptions-db";
    public static volatile AppDatabase instance;

    public abstract SubscriptionDaoBase subscriptionDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
