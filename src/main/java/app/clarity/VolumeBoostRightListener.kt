package app.clarity

import android.view.View

import androidx.core.os.bundleOf

import com.jaygoo.widget.RangeSeekBar
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine

import com.jaygoo.widget.OnRangeChangedListener

class VolumeBoostRightListener(val fragment: VolumeFragment) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar) {
        val subscriber = if ((fragment.activity as MainActivity).isSubscriber) 1L else 0L
        (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "VolumeBoostBarRightPressed", "Subscriber" to subscriber))
        // The label is shown in place of the bar for the drag, and onStopTrackingTouch reverses this.
        fragment.binding!!.rightVolumeBoostBar.visibility = View.GONE
        fragment.binding!!.rightVolumeBoostText.visibility = View.VISIBLE
    }
    override fun onRangeChanged(view: RangeSeekBar, value: Float) {
        // The first argument is read from the left boost bar on every change, and the dragged
        // value goes second. A value of 6.9 is sent as 6.
        val left = fragment.binding!!.applyButtonLeft.leftSeekBar.progress.toInt().toShort()
        val right = value.toInt().toShort()
        fragment.binding!!.rightVolumeBoostText.text = right.toString()
        AudioEngine.biblbhjeunio(left, right)
    }
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        // Saved once when the drag ends, under current_right_volume_boost.
        val progress = view.leftSeekBar.progress
        fragment.preferences!!.edit().putInt(fragment.getString(R.string.current_right_volume_boost), progress.toInt()).apply()
        fragment.binding!!.rightVolumeBoostBar.visibility = View.VISIBLE
        fragment.binding!!.rightVolumeBoostText.visibility = View.GONE
    }
}
