package app.clarity

import android.view.View

import androidx.core.os.bundleOf

import com.jaygoo.widget.RangeSeekBar
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine

import com.jaygoo.widget.OnRangeChangedListener

class TuningLeftListener(val fragment: VolumeFragment) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar) {
        val subscriber = if ((fragment.activity as MainActivity).isSubscriber) 1L else 0L
        (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "TuningBarLeftPressed", "Subscriber" to subscriber))
        // The bar is hidden and the label shown for the drag, and onStopTrackingTouch reverses both.
        fragment.binding!!.leftTuningBar.visibility = View.GONE
        fragment.binding!!.leftTuningText.visibility = View.VISIBLE
    }
    override fun onRangeChanged(view: RangeSeekBar, value: Float) {
        val left = value.toInt().toShort()
        // Read from the right fine-tuning bar on each change, so both arguments reach
        // bhjeunlennbon together. A value of -1.7 is sent as -1.
        val right = fragment.binding!!.seekbarLevelsRight.leftSeekBar.progress
        fragment.binding!!.leftTuningText.text = left.toString()
        AudioEngine.bhjeunlennbon(left, right.toInt().toShort())
    }
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        // Only the final value is stored, under left_fine_tune.
        val progress = view.leftSeekBar.progress
        fragment.preferences!!.edit().putInt(fragment.getString(R.string.left_fine_tune), progress.toInt()).apply()
        fragment.binding!!.leftTuningBar.visibility = View.VISIBLE
        fragment.binding!!.leftTuningText.visibility = View.GONE
    }
}
