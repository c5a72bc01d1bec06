/*
 * A Room entity for one saved profile. Room assigns id on insert while it is 0, and both
 * EqBandSettings are stored as columns of the same row, under the left_ and right_ prefixes. Each
 * ear starts as new settings with every gain at 0. getLeftEar and getRightEar return the same
 * objects as getLeft and getRight, so a change made through either pair changes the values that
 * will be saved.
 */
package app.model;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved hearing profile: a row of the UserProfile table.
 */
@Entity(tableName = "UserProfile")
public class HearingTest {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String icon;
    public String name;
    @Embedded(prefix = "left_")
    public EqBandSettings left = new EqBandSettings();
    @Embedded(prefix = "right_")
    public EqBandSettings right = new EqBandSettings();

    public HearingTest() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EqBandSettings getLeft() {
        return left;
    }

    public void setLeft(EqBandSettings left) {
        this.left = left;
    }

    public EqBandSettings getRight() {
        return right;
    }

    public void setRight(EqBandSettings right) {
        this.right = right;
    }

    // the ears under the names the engine table reads
    public EqBandSettings getLeftEar() {
        return left;
    }

    public EqBandSettings getRightEar() {
        return right;
    }
}
