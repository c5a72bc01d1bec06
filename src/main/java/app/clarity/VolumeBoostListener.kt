/*
 * A range listener for the single volume-boost bar. Starting a drag logs an analytics event with
 * subscriber 1 or 0. Each change shows the whole-number level and sends it as both arguments to
 * biblbhjeunio. Releasing stores the bar's progress under current_mono_volume_boost.
 */
package app.clarity

import androidx.core.os.bundleOf

import com.jaygoo.widget.RangeSeekBar
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine

import com.jaygoo.widget.OnRangeChangedListener

class VolumeBoostListener(val fragment: VolumeFragment) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar) {
        val subscriber = if ((fragment.activity as MainActivity).isSubscriber) 1L else 0L
        (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "VolumeBoostBarPressed", "Subscriber" to subscriber))
    }
    override fun onRangeChanged(view: RangeSeekBar, value: Float) {
        // Truncates toward zero, so 7.6 becomes 7.
        val level = value.toInt().toShort()
        fragment.binding!!.volumeBoostBar.setIndicatorText(level.toString())
        AudioEngine.biblbhjeunio(level, level)
    }
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        val progress = view.leftSeekBar.progress
        // Only the release is persisted, so levels sent during the drag are not saved until the
        // touch ends.
        fragment.preferences!!.edit().putInt(fragment.getString(R.string.current_mono_volume_boost), progress.toInt()).apply()
    }
}
