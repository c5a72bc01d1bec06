package app.clarity

import android.view.View

import androidx.core.os.bundleOf

import com.jaygoo.widget.RangeSeekBar
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine

import com.jaygoo.widget.OnRangeChangedListener

class VolumeBoostLeftListener(val fragment: VolumeFragment) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar) {
        val subscriber = if ((fragment.activity as MainActivity).isSubscriber) 1L else 0L
        (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "VolumeBoostBarLeftPressed", "Subscriber" to subscriber))
        // The number label replaces the bar while dragging, and onStopTrackingTouch swaps them back.
        fragment.binding!!.leftVolumeBoostText.visibility = View.VISIBLE
        fragment.binding!!.leftVolumeBoostBar.visibility = View.GONE
    }
    override fun onRangeChanged(view: RangeSeekBar, value: Float) {
        val left = value.toInt().toShort()
        // The second argument is read from the right boost bar on every change, so both values
        // are sent together. A fractional 4.8 is sent as 4.
        val right = fragment.binding!!.applyButtonRight.leftSeekBar.progress.toInt().toShort()
        fragment.binding!!.leftVolumeBoostText.text = left.toString()
        AudioEngine.biblbhjeunio(left, right)
    }
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        // Only the final value is saved, under current_left_volume_boost.
        val progress = view.leftSeekBar.progress
        fragment.preferences!!.edit().putInt(fragment.getString(R.string.current_left_volume_boost), progress.toInt()).apply()
        fragment.binding!!.leftVolumeBoostText.visibility = View.GONE
        fragment.binding!!.leftVolumeBoostBar.visibility = View.VISIBLE
    }
}
