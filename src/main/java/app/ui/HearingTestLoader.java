/*
 * Runnable with two jobs chosen by action. Action 0 reads every stored profile through the DAO
 * into the fragment's profiles list and posts a ProfileListUpdater to the UI thread to rebuild the
 * profile spinner. Any other action redraws the fragment's hearing graph: it clears its curves,
 * builds a visible left curve and a hidden right curve from every other band of the shared
 * Constants lists, adds both to the same graph and invalidates it.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Point;

import app.audio.Constants;

import app.profile.dao.UserProfileDaoImpl;

import app.ui.binding.HearingTestBinding;

import com.main.amihear.database.AdvancedHearingAidDatabase;
import com.main.amihear.utils.HearingTestGraph;

import app.hearing.BandPoint;

import model.HearingCurve;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HearingTestLoader implements Runnable {
   public final int action;
   public final HearingTestFragment fragment;

   public HearingTestLoader(HearingTestFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      int action = this.action;
      int rightIndex = 0;
      switch(action) {
      case 0: {
         HearingTestFragment fragment = this.fragment;
         HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         // Nothing is loaded or posted when fragment.getContext() returns null.
         if (fragment.getContext() != null) {
            AdvancedHearingAidDatabase database = fragment.database;
            Intrinsics.checkNotNull(database);
            // getAll is a synchronous DAO read; the result is copied into a new ArrayList so the
            // fragment owns its own list.
            List list = ((UserProfileDaoImpl)database.userDao()).getAll();
            fragment.profiles = new ArrayList<>(list);
            // View updates are posted with runOnUiThread because views may only be changed on the
            // main thread; action 0 of ProfileListUpdater rebuilds the spinner from the list just
            // set.
            fragment.requireActivity().runOnUiThread(new ProfileListUpdater(fragment, 0));
         }
         return;
      }
      default: {
         HearingTestFragment fragment = this.fragment;
         HearingTestFragment.ProfileLabels resolver = HearingTestFragment.resolver;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         HearingTestBinding binding = fragment.binding;
         Intrinsics.checkNotNull(binding);
         // The old curves are cleared first so repeated runs replace the plot instead of stacking
         // more curves on it.
         binding.hearingGraph.curves.clear();
         HearingCurve leftCurve = new HearingCurve();
         leftCurve.visible = true;
         leftCurve.color = Color.parseColor("#00366e");
         Constants.DimensionUtils leftUtils = Constants.dimensionUtils;
         Iterator<BandPoint> iterator = Constants.profileHearingLeft.iterator();
         int leftIndex = 0;
         while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = leftIndex + 1;
            // Guards the running index against int overflow, mirroring Kotlin's indexed iteration;
            // it cannot trigger for realistic band counts.
            if (leftIndex < 0) {
               kotlin.collections.CollectionsKt.throwIndexOverflow();
               throw null;
            }
            BandPoint bandPoint = (BandPoint)item;
            // only every other band is plotted
            if (leftIndex % 2 != 1) {
               Point point = new Point();
               point.x = bandPoint.frequency;
               point.y = bandPoint.gain;
               leftCurve.points.add(point);
            }
            leftIndex = nextIndex;
         }

         HearingCurve rightCurve = new HearingCurve();
         // The right curve is built the same way but starts hidden, so only the left curve shows
         // until its visible flag is changed.
         rightCurve.visible = false;
         rightCurve.color = -65536;
         Constants.DimensionUtils rightUtils = Constants.dimensionUtils;
         for (Object item : Constants.profileHearingRight) {
            int nextIndex = rightIndex + 1;
            if (rightIndex < 0) {
               kotlin.collections.CollectionsKt.throwIndexOverflow();
               throw null;
            }
            BandPoint bandPoint = (BandPoint)item;
            if (rightIndex % 2 != 1) {
               Point point = new Point();
               point.x = bandPoint.frequency;
               point.y = bandPoint.gain;
               rightCurve.points.add(point);
            }
            rightIndex = nextIndex;
         }

         HearingTestBinding leftBinding = fragment.binding;
         Intrinsics.checkNotNull(leftBinding);
         HearingTestGraph leftGraph = leftBinding.hearingGraph;
         leftGraph.curves.add(leftCurve);
         // invalidate asks the view to redraw so the new curves appear; both curves go to the same
         // graph instance.
         leftGraph.invalidate();
         HearingTestBinding rightBinding = fragment.binding;
         Intrinsics.checkNotNull(rightBinding);
         HearingTestGraph rightGraph = rightBinding.hearingGraph;
         rightGraph.curves.add(rightCurve);
         rightGraph.invalidate();
         return;
      }
      }
   }
}
