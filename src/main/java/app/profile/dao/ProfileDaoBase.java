/*
 * Declares the stored HearingTest profile operations: varargs insert, delete, update, reading
 * every row and a lookup by name.
 */
package app.profile.dao;

import androidx.room.Dao;

import java.util.List;

import app.model.HearingTest;

/**
 * Hearing profiles stored in the UserProfile table.
 */
@Dao
public interface ProfileDaoBase {
    void insert(HearingTest... profiles);

    void delete(HearingTest profile);

    void update(HearingTest profile);

    List<HearingTest> getAll();

    HearingTest findByName(String name);
}
