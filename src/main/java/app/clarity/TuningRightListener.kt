/*
 * Reacts to the right-channel fine-tuning bar of a VolumeFragment through three callbacks, which
 * arrive in touch order. Touch start logs an analytics event and shows the right value label. Each
 * change sends both channel levels to AudioEngine.bhjeunlennbon and updates the label. Touch end
 * stores the level in the fragment's preferences and restores the labels. Every step reads
 * fragment.binding or preferences with !!, so the fragment's views must exist while the bar is in
 * use.
 */
package app.clarity

import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaygoo.widget.RangeSeekBar
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine
import com.jaygoo.widget.OnRangeChangedListener

/** Listener for the right-channel fine-tuning bar in stereo mode. */
class TuningRightListener(val fragment: VolumeFragment) : OnRangeChangedListener {
    /**
     * Touch start: logs the press with the subscriber flag as 1 or 0, then swaps which channel's
     * value label is visible.
     */
    override fun onStartTrackingTouch(view: RangeSeekBar) {
        // The activity cast requires the fragment to be attached to a MainActivity; otherwise this
        // throws.
        val isSub = if ((fragment.activity as MainActivity).isSubscriber) 1L else 0L
        (fragment.activity as MainActivity).getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, "TuningBarRightPressed")
            putLong("Subscriber", isSub)
        })

        fragment.binding!!.textTuningLeft.visibility = View.GONE
        fragment.binding!!.textTuningRight.visibility = View.VISIBLE
    }

    override fun onRangeChanged(view: RangeSeekBar, rightValue: Float) {
        // The float is truncated toward zero, so 7.9 becomes 7. Values outside the Short range
        // wrap.
        val rightLevel: Short = rightValue.toInt().toShort()
        // The left channel level comes from the left fine-tuning bar.
        val leftLevel: Short = fragment.binding!!.seekbarLevelsLeft.leftSeekBar.progress.toInt().toShort()
        fragment.binding!!.textTuningRight.text = "$rightLevel"

        // Both levels are sent together on every change, so moving the right bar also sends the
        // left bar's current value again.
        AudioEngine.bhjeunlennbon(leftLevel, rightLevel)
    }

    /**
     * Touch end: the value is written to preferences only here, so dragging does not write on
     * every step. This also restores the label visibility set in onStartTrackingTouch.
     */
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        val overallLevel: Int = view.leftSeekBar.progress.toInt()
        fragment.preferences!!.edit().putInt(fragment.getString(R.string.right_fine_tune), overallLevel).apply()
        fragment.binding!!.textTuningLeft.visibility = View.VISIBLE
        fragment.binding!!.textTuningRight.visibility = View.GONE
    }
}
