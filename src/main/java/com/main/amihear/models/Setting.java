package com.main.amihear.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A named user setting: a row of the UserSetting table.
 */
@Entity(tableName = "UserSetting")
public class Setting {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    public String name = "";
}
