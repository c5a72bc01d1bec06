/*
 * Shows one slider row for each equalizer frequency in Constants.FREQUENCY_VALUES, and reads each
 * row's gain from the left or right gain map by frequency. The current channel mode is held in
 * mode, which setEqMode saves to shared preferences before it redraws all rows. Each bind attaches
 * a new Eq16SeekListener that carries the row position and frequency. That listener reads mode
 * live and writes released gains back into leftGains or rightGains, so later binds show the stored
 * values. The constructor keeps the caller's maps by reference, so the caller sees the same
 * updates.
 */
package adapters;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.Constants;

import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Eq16Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Tag for the error logged when a frequency has no label.
    */
   public final String logTag;
   /**
    * Stays 0 (both channels) until setEqMode is called.
    */
   public int mode;
   public final android.content.Context context;
   /**
    * Gains keyed by frequency value. MapsKt.getValue throws when a frequency from FREQUENCY_VALUES
    * has no entry, so each map must hold every band that is shown.
    */
   public Map<Integer, Integer> leftGains;
   public Map<Integer, Integer> rightGains;

   public Eq16Adapter(android.content.Context context, Map<Integer, Integer> left16EQ, Map<Integer, Integer> right16EQ) {
      Intrinsics.checkNotNullParameter(left16EQ, "left16EQ");
      Intrinsics.checkNotNullParameter(right16EQ, "right16EQ");
      this.context = context;
      this.leftGains = left16EQ;
      this.rightGains = right16EQ;
      this.logTag = "EQ16DialogFragment";
   }

   @Override
   public int getItemCount() {
      Constants.DimensionUtils companion = Constants.dimensionUtils;
      // The row count equals the number of frequencies, so a position indexes FREQUENCY_VALUES
      // directly.
      return Constants.FREQUENCY_VALUES.length;
   }

   @Override
   public long getItemId(int position) {
      // Ids are the positions themselves, and the list never reorders.
      return (long)position;
   }

   // Stores the selected channel mode (0 = both, 1 = left, 2 = right) and redraws the bands.
   public final void setEqMode(int mode) {
      this.mode = mode;
      // Preferences file named by R.string.app_mode, opened with mode 0 (MODE_PRIVATE). The mode
      // is stored under the pEQ16LeftRight key, and apply writes it without blocking.
      SharedPreferences prefs = this.context.getSharedPreferences(this.context.getString(R.string.app_mode), 0);
      Intrinsics.checkNotNull(prefs);
      prefs.edit().putInt(this.context.getString(R.string.pEQ16LeftRight), mode).apply();
      // Redraws every row, because switching to or from mode 2 changes which map every row reads.
      this.notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      Eq16Adapter.Eq16ViewHolder holder = (Eq16Adapter.Eq16ViewHolder)viewHolder;
      Constants.DimensionUtils companion = Constants.dimensionUtils;

      int frequency = Constants.FREQUENCY_VALUES[position];
      // Modes 0 and 1 both show the left map and only mode 2 reads the right one, so in
      // both-channels mode the left values stand for both.
      int gain = MapsKt.getValue(this.leftGains, frequency);
      if(this.mode == 2) {
         gain = MapsKt.getValue(this.rightGains, frequency);
      }

      holder.seekBar.setProgress((float)gain);
      holder.valueText.setText(String.valueOf(gain));
      TextView freqLabelView = holder.freqLabel;
      String label = "";

      // Frequencies below 1000 print as plain numbers, and from 1000 up they use k with one
      // decimal where needed, e.g. 1500 gives "1.5k" and 2000 gives "2k".
      switch(frequency) {
         case 65:
            label = "65";
            break;
         case 125:
            label = "125";
            break;
         case 250:
            label = "250";
            break;
         case 500:
            label = "500";
            break;
         case 750:
            label = "750";
            break;
         case 1000:
            label = "1k";
            break;
         case 1500:
            label = "1.5k";
            break;
         case 2000:
            label = "2k";
            break;
         case 2500:
            label = "2.5k";
            break;
         case 3000:
            label = "3k";
            break;
         case 3500:
            label = "3.5k";
            break;
         case 4000:
            label = "4k";
            break;
         case 5000:
            label = "5k";
            break;
         case 6000:
            label = "6k";
            break;
         case 7000:
            label = "7k";
            break;
         case 8000:
            label = "8k";
            break;
         default:
            // An unlisted frequency is logged and its label stays empty.
            Log.e(this.logTag, "converteq16ToString: Found unknown EQ");
      }

      freqLabelView.setText(label);
      // A new listener on each bind replaces the one a recycled holder had, so a reused slider
      // reports the band it now shows.
      holder.seekBar.setOnRangeChangedListener(new Eq16SeekListener(holder, this, position, frequency));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eq16_seekbar, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return (RecyclerView.ViewHolder)(new Eq16ViewHolder(view));
   }


   /**
    * Holds the slider, value text and frequency label of item_eq16_seekbar, looked up once when
    * the holder is made.
    */
   public final class Eq16ViewHolder extends RecyclerView.ViewHolder {

      public final TextView freqLabel;
      public final RangeSeekBar seekBar;
      public final TextView valueText;

      public Eq16ViewHolder(View view) {
         super(view);
         View seekBarChild = view.findViewById(R.id.seekbar16);
         Intrinsics.checkNotNullExpressionValue(seekBarChild, "itemView.findViewById(R.id.seekbar16)");
         this.seekBar = (RangeSeekBar)seekBarChild;
         View child = view.findViewById(R.id.sbTxtView);
         Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.sbTxtView)");
         this.valueText = (TextView)child;
         child = view.findViewById(R.id.freq16);
         Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.freq16)");
         this.freqLabel = (TextView)child;
      }
      }
      }
