/*
 * One click listener class serving two screens, chosen by kind. Kind 0 is a row tap in
 * HearingTestAdapter, and any other kind is a delete tap in HearingTestFragment. owner is cast to
 * the matching type, so kind must agree with the object passed in. A row tap makes that test the
 * current profile, applies it and highlights the row. A delete tap opens a yes/no dialog whose yes
 * button hands the index to DeleteProfileListener.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.ui.DeleteProfileListener;
import app.ui.DismissOnClickListener;
import app.ui.HearingTestFragment;

import com.main.amihear.R;

import app.model.HearingTest;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class HearingTestClickListener implements View.OnClickListener {

   /**
    * Picks which type owner is cast to; a mismatch ends in a ClassCastException.
    */
   public final int kind;
   public final Object owner;
   /**
    * Row index captured when the listener is made; later list changes do not update it.
    */
   public final int position;

   public HearingTestClickListener(Object owner, int position, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      switch(this.kind) {
         case 0:
            HearingTestAdapter adapter = (HearingTestAdapter)this.owner;
            int position = this.position;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            // While selectionLocked is set, a tap only shows the warning toast and nothing is
            // saved or applied.
            if(!adapter.selectionLocked) {
               Object item = adapter.hearingTests.get(position);
               Intrinsics.checkNotNullExpressionValue(item, "hearingTests[position]");
               HearingTest test = (HearingTest)item;
               String profileName = test.name;

               SharedPreferences prefs = adapter.preferences;
               // With no preferences the profile name is not saved, but the test is still applied
               // and the row still selected.
               if(prefs != null) {
                  prefs.edit().putString(adapter.context.getString(R.string.current_profile), profileName).apply();
               }

               app.utils.MathUtils.applyHearingTest(test);
               adapter.selectedPosition = position;
               // Full redraw so that the previously selected row loses its highlight.
               adapter.notifyDataSetChanged();
            } else {
               Context context = adapter.context;
               Toast.makeText(context, context.getString(R.string.hearingTestBtnWhilePlayWarning), Toast.LENGTH_SHORT).show();
            }
            break;
         default:
            HearingTestFragment fragment = (HearingTestFragment)this.owner;
            int index = this.position;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Nothing happens when fragment.getContext() is null or the index is not below the size of
            // profiles, e.g. when the list shrank after the row was bound.
            if(fragment.getContext() != null && index < fragment.profiles.size()) {
               AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
               builder.setTitle(fragment.getString(R.string.confirm));
               String message = fragment.getString(R.string.confirm_hearingtest_delete_msg);
               Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.confirm_hearingtest_delete_msg)");
               // Inserts the profile name into the message format; the one-element copied array is
               // just the argument list.
               message = String.format(message, Arrays.copyOf(new Object[]{fragment.profiles.get(index).name}, 1));
               Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
               builder.setMessage((CharSequence)message);
               builder.setPositiveButton(fragment.getString(R.string.yes), new DeleteProfileListener(fragment, index));
               // The no button uses the shared dismiss listener and leaves the profile in place.
               builder.setNegativeButton(fragment.getString(R.string.no), DismissOnClickListener.PROFILE_DISMISS);
               builder.create().show();
            }
      }

   }
}
