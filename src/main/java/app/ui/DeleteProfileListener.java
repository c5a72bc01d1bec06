/*
 * Handles the confirm button of a delete dialog by taking the HearingTest at the stored position
 * in the fragment's profiles list and handing it, with code 3, to a BackgroundTask that runs on
 * the shared disk executor rather than on the calling thread.
 */
package app.ui;

import android.content.DialogInterface;

import app.audio.AppExecutors;
import app.feedback.BackgroundTask;

import app.model.HearingTest;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteProfileListener implements DialogInterface.OnClickListener {
   public final HearingTestFragment fragment;
   public final int position;

   public DeleteProfileListener(HearingTestFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      HearingTestFragment fragment = this.fragment;
      int position = this.position;
      HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // The profile is read when the button is pressed, not when the listener is built, so it
      // reflects the list as it stands at click time.
      Object item = fragment.profiles.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "profileList[position]");
      HearingTest profile = (HearingTest)item;
      BackgroundTask task = new BackgroundTask(fragment, profile, 3);
      AppExecutors.provider.getInstance().diskExecutor.execute(task);
   }
}
