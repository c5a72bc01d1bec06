/*
 * Reacts to drags on one equalizer slider. While the slider moves, it shows the whole-number gain
 * and passes it to AudioEngine.cacchjeunad with the band index. On release it stores the gain in
 * the adapter's gain maps by frequency. The adapter's mode is read on every event, so a mode
 * change applies to the next drag without rebuilding listeners. The maps are updated only when the
 * finger lifts, while the engine gets every intermediate value.
 */
package adapters;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.main.audiotool.AudioEngine;

import kotlin.jvm.internal.Intrinsics;

public final class Eq16SeekListener implements OnRangeChangedListener {
   public final Eq16Adapter.Eq16ViewHolder holder;
   public final Eq16Adapter adapter;
   /**
    * bandIndex is the adapter position sent to the engine, and frequency is the key used in the
    * gain maps.
    */
   public final int bandIndex;
   public final int frequency;

   public Eq16SeekListener(Eq16Adapter.Eq16ViewHolder holder, Eq16Adapter adapter, int bandIndex, int frequency) {
      this.holder = holder;
      this.adapter = adapter;
      this.bandIndex = bandIndex;
      this.frequency = frequency;
   }

   @Override
   public void onStartTrackingTouch(RangeSeekBar view) {
      Intrinsics.checkNotNullParameter(view, "view");
   }

   @Override
   public void onRangeChanged(RangeSeekBar view, float progress) {
      Intrinsics.checkNotNullParameter(view, "view");
      // The cast truncates toward zero, e.g. 3.7 becomes 3 and -2.5 becomes -2, so the text and
      // the engine get the same integer.
      int gain = (int)progress;
      this.holder.valueText.setText(String.valueOf(gain));
      // Mode 0 sends the gain twice, with first argument 0 and then 1. Modes 1 and 2 pass the mode
      // value minus one (channel 0 left, 1 right). Any other mode sends nothing.
      switch(this.adapter.mode) {
         case 0:
            AudioEngine.cacchjeunad((short)0, (short)this.bandIndex, (short)gain);
            AudioEngine.cacchjeunad((short)1, (short)this.bandIndex, (short)gain);
            break;
         case 1:
            AudioEngine.cacchjeunad((short)(this.adapter.mode - 1), (short)this.bandIndex, (short)gain);
            break;
         case 2:
            AudioEngine.cacchjeunad((short)(this.adapter.mode - 1), (short)this.bandIndex, (short)gain);
            break;
      }

   }

   @Override
   public void onStopTrackingTouch(RangeSeekBar view) {
      Intrinsics.checkNotNullParameter(view, "view");
      // Reads the left thumb's progress, truncated the same way as during the drag.
      int gain = (int)view.getLeftSeekBar().getProgress();
      // Mode 0 writes both maps, mode 1 writes only the left and mode 2 only the right. Any other
      // mode stores nothing.
      switch(this.adapter.mode) {
         case 0:
            adapter.leftGains.put(this.frequency, gain);
            this.adapter.rightGains.put(this.frequency, gain);
            break;
         case 1:
            adapter.leftGains.put(this.frequency, gain);
            break;
         case 2:
            this.adapter.rightGains.put(this.frequency, gain);
            break;
      }

   }
}
