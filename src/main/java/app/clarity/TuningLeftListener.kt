package app.clarity

import android.view.View

import androidx.core.os.bundleOf

import com.jaygoo.widget.RangeSeekBar
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine

import app.seekbar.RangeSeekBarListener

class TuningLeftListener(val fragment: VolumeFragment) : RangeSeekBarListener {
    override fun onTrackingStart(view: RangeSeekBar) {
        val subscriber = if ((fragment.activity as MainActivity).subscribed) 1L else 0L
        (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "TuningBarLeftPressed", "Subscriber" to subscriber))
        // The bar is hidden and the label shown for the drag, and onTrackingStop reverses both.
        fragment.binding!!.leftTuningBar.visibility = View.GONE
        fragment.binding!!.leftTuningText.visibility = View.VISIBLE
    }
    override fun onValueChanged(view: RangeSeekBar, value: Float) {
        val left = value.toInt().toShort()
        // Read from leftTuningSeekBar on each change, so both arguments reach bhjeunlennbon
        // together. A value of -1.7 is sent as -1.
        val right = fragment.binding!!.leftTuningSeekBar.leftSeekBar.e()
        fragment.binding!!.leftTuningText.text = left.toString()
        AudioEngine.bhjeunlennbon(left, right.toInt().toShort())
    }
    override fun onTrackingStop(view: RangeSeekBar) {
        // Only the final value is stored, under left_fine_tune.
        val progress = view.leftSeekBar.e()
        fragment.preferences!!.edit().putInt(fragment.getString(R.string.left_fine_tune), progress.toInt()).apply()
        fragment.binding!!.leftTuningBar.visibility = View.VISIBLE
        fragment.binding!!.leftTuningText.visibility = View.GONE
    }
}
