/*
 * Background runnable that stores a profile rename. It removes the stored profile that already has
 * the new name, sets the name and icon on the in-memory profile at the given position in
 * fragment.profiles, writes that same object back through the DAO's update, and then calls
 * loadTestResults.
 */
package app.ui;

import com.main.amihear.database.AdvancedHearingAidDatabase;

import app.profile.dao.ProfileDaoBase;
import app.profile.dao.UserProfileDaoImpl;

import app.model.HearingTest;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class RenameProfileTask implements Runnable {
   public final HearingTestFragment fragment;
   public final String profileName;
   public final int position;
   public final String pickedIcon;

   public RenameProfileTask(HearingTestFragment fragment, String profileName, int position, String pickedIcon) {
      this.fragment = fragment;
      this.profileName = profileName;
      this.position = position;
      this.pickedIcon = pickedIcon;
   }

   @Override
   public final void run() {
      HearingTestFragment fragment = this.fragment;
      String profileName = this.profileName;
      int position = this.position;
      String pickedIcon = this.pickedIcon;
      HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(profileName, "$sName");
      Intrinsics.checkNotNullParameter(pickedIcon, "$pickedIcon");
      // a stored profile that already uses the new name is removed first
      HearingTest existing = fragment.findProfileByName(profileName);
      AdvancedHearingAidDatabase database = fragment.database;
      Intrinsics.checkNotNull(database);
      ProfileDaoBase dao = database.userDao();
      // findProfileByName must return a profile here; a null result ends the task with an
      // exception before anything is deleted or updated.
      Intrinsics.checkNotNull(existing);
      ((UserProfileDaoImpl)dao).delete(existing);
      HearingTest renamed = fragment.profiles.get(position);
      Objects.requireNonNull(renamed);
      // Name and icon are changed on the list object itself, so the in-memory list holds the new
      // values before update stores them.
      renamed.name = profileName;
      renamed = fragment.profiles.get(position);
      Objects.requireNonNull(renamed);
      renamed.icon = pickedIcon;
      AdvancedHearingAidDatabase updateDatabase = fragment.database;
      Intrinsics.checkNotNull(updateDatabase);
      ProfileDaoBase updateDao = updateDatabase.userDao();
      // This is the same object edited above, now passed to the DAO's update.
      Object item = fragment.profiles.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "profileList[position]");
      HearingTest profile = (HearingTest)item;
      ((UserProfileDaoImpl)updateDao).update(profile);
      // The reload is requested from this task's thread once the update call has returned.
      fragment.loadTestResults();
   }
}
