package com.main.amihear.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved listening mode: a row of the UserMode table.
 */
@Entity(tableName = "UserMode")
public class Mode {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    public String name = "";
    @NonNull
    public String icon = "";
    public int noiseFilter;
    public int backgroundNoiseLevel;
    public int extraComfort;
    public int wind;
    public int bass;
    public int treble;
    public int middle;
}
