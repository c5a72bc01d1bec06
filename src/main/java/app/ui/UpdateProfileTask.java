/*
 * Wraps a fragment, an index into its profiles list and an open dialog in a Runnable, so the save
 * can run later on whatever executes it. run takes the database from the fragment and the profile
 * at the index, then does three steps in a fixed order: the DAO update, the results reload and the
 * dialog dismissal.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;

import com.main.amihear.database.AdvancedHearingAidDatabase;

import app.profile.dao.ProfileDaoBase;
import app.profile.dao.UserProfileDaoImpl;

import app.model.HearingTest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the profile at position back through the DAO's update, reloads the results, then closes
 * the dialog.
 */
public final class UpdateProfileTask implements Runnable {
   /**
    * All three are captured at construction and read only in run, so a list change in between
    * decides which profile is saved.
    */
   public final HearingTestFragment fragment;
   public final int position;
   public final AlertDialog alertDialog;

   public UpdateProfileTask(HearingTestFragment fragment, int position, AlertDialog alertDialog) {
      this.fragment = fragment;
      this.position = position;
      this.alertDialog = alertDialog;
   }

   @Override
   public final void run() {
      HearingTestFragment fragment = this.fragment;
      int position = this.position;
      Dialog alertDialog = this.alertDialog;
      HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
      // These checks throw NullPointerException before any database work if the fragment or the
      // dialog is null.
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
      AdvancedHearingAidDatabase database = fragment.database;
      // fragment.database may be unset; this check throws here rather than later inside userDao.
      Intrinsics.checkNotNull(database);
      ProfileDaoBase dao = database.userDao();
      // Position must still index the list when this runs, or get throws.
      Object item = fragment.profiles.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "profileList[position]");
      // The cast throws ClassCastException if the list holds anything other than a HearingTest.
      HearingTest profile = (HearingTest)item;
      ((UserProfileDaoImpl)dao).update(profile);
      // This runs only after update returns, so a failing update leaves the dialog open.
      fragment.loadTestResults();
      alertDialog.dismiss();
   }
}
