/*
 * A range listener for the single fine-tuning bar. Starting a drag logs an analytics event with
 * subscriber 1 or 0. Each change shows the whole-number level and sends it as both arguments to
 * bhjeunlennbon. Releasing stores the bar's progress under mono_fine_tune.
 */
package app.clarity

import androidx.core.os.bundleOf

import com.jaygoo.widget.RangeSeekBar
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine

import com.jaygoo.widget.OnRangeChangedListener

class TuningBarListener(val fragment: VolumeFragment) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar) {
        val subscriber = if ((fragment.activity as MainActivity).isSubscriber) 1L else 0L
        (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "TuningBarPressed", "Subscriber" to subscriber))
    }
    override fun onRangeChanged(view: RangeSeekBar, value: Float) {
        // Truncates toward zero: 3.9 becomes 3 and -2.5 becomes -2.
        val level = value.toInt().toShort()
        fragment.binding!!.tuningBar.setIndicatorText(level.toString())
        AudioEngine.bhjeunlennbon(level, level)
    }
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        val progress = view.leftSeekBar.progress
        // Only the release is persisted, so levels sent during the drag are not saved until the
        // touch ends.
        fragment.preferences!!.edit().putInt(fragment.getString(R.string.mono_fine_tune), progress.toInt()).apply()
    }
}
