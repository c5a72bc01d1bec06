/*
 * Handles the two buttons of the recording player, chosen by index, and logs an analytics event
 * for each with the subscriber flag as 1 or 0. Index 0 swaps between the left section and the
 * right section of the player binding; the panel and subtitle are shown or hidden together with
 * the left section. Any other index stops playback when the static isPlaying flag is set, and
 * otherwise starts it at the selected item and seek fraction.
 */
package app.ui

import android.view.View
import androidx.core.os.bundleOf
import com.main.amihear.ui.activities.MainActivity

class RecordPlayerClickListener(
    val fragment: RecordingFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val subInt = if (fragment.isSubscribed()) 1L else 0L
                (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "RecordPlayerTuneBtn", "Subscriber" to subInt))
                val b = fragment.playerBinding!!
                // Left is checked first; if neither section is visible, nothing changes.
                if ((b.leftSection as View).visibility == View.VISIBLE) {
                    (b.leftSection as View).visibility = View.GONE
                    b.subtitle.visibility = View.GONE
                    b.panel.visibility = View.GONE
                    (b.rightSection as View).visibility = View.VISIBLE
                } else if ((b.rightSection as View).visibility == View.VISIBLE) {
                    b.panel.visibility = View.VISIBLE
                    (b.leftSection as View).visibility = View.VISIBLE
                    b.subtitle.visibility = View.VISIBLE
                    (b.rightSection as View).visibility = View.GONE
                }
            }

            else -> {
                val subInt = if (fragment.isSubscribed()) 1L else 0L
                (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "BottomSheetRecordBtn", "Subscriber" to subInt))
                // Reads the static flag on RecordingFragment, so the choice depends on shared
                // playback state rather than on this button.
                if (RecordingFragment.isPlaying) fragment.stopPlayback()
                else fragment.startPlayback(fragment.getSelectedIndex(), fragment.getSeekFraction())
            }
        }
    }
}
