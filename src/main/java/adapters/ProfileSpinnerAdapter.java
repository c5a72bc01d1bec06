/*
 * Feeds a spinner with the names of the stored HearingTest profiles, one row per list entry. It
 * holds the caller's list by reference, so the count and the rows are read from that list each
 * time. Row positions serve as ids.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.main.amihear.R;

import app.model.HearingTest;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProfileSpinnerAdapter extends BaseAdapter {

   public final Context context;
   /**
    * The count and each row are read live from this list.
    */
   public ArrayList<HearingTest> profiles;

   public ProfileSpinnerAdapter(Context context, ArrayList<HearingTest> profiles) {
      Intrinsics.checkNotNullParameter(profiles, "profiles");
      this.context = context;
      this.profiles = profiles;
   }

   @Override
   public int getCount() {
      return this.profiles.size();
   }

   @Override
   public Object getItem(int position) {
      return this.profiles.get(position);
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(int position, View lastView, ViewGroup parent) {
      // Inflates a new row on every call without reusing lastView; attachToRoot is false because
      // the spinner adds the row.
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_setting_spinner, parent, false);
      TextView settingName = (TextView)ViewBindings.findChildViewById(view, R.id.settingName);
      // A layout without settingName fails here, with that id's resource name in the message.
      if(settingName == null) {
         String resourceName = view.getResources().getResourceName(R.id.settingName);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      RelativeLayout layout = (RelativeLayout)view;
      settingName.setText(this.profiles.get(position).name);
      Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
      return (View)layout;
   }
}
