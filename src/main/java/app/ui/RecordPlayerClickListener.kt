package app.ui

import android.view.View
import com.main.amihear.ui.activities.MainActivity

class RecordPlayerClickListener(
    val fragment: FileListFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0 toggles between the two layouts. Index 1 toggles playback.
        when (index) {
            0 -> {
                // Every tap is logged before acting, with subscriber as 1 or 0.
                val subInt = if (fragment.isSubscribed()) 1L else 0L
                (fragment.activity as MainActivity).analytics().logEvent("select_content", android.support.v4.media.b_2.a("item_id", "RecordPlayerTuneBtn", "Subscriber", subInt))
                val b = fragment.getRecordBinding()
                // If neither section is visible, nothing changes.
                if (b.leftSection.visibility == View.VISIBLE) {
                    b.leftSection.visibility = View.GONE
                    b.subtitle.visibility = View.GONE
                    b.panel.visibility = View.GONE
                    b.rightSection.visibility = View.VISIBLE
                } else if (b.rightSection.visibility == View.VISIBLE) {
                    b.panel.visibility = View.VISIBLE
                    b.leftSection.visibility = View.VISIBLE
                    b.subtitle.visibility = View.VISIBLE
                    b.rightSection.visibility = View.GONE
                }
            }

            else -> {
                val subInt = if (fragment.isSubscribed()) 1L else 0L
                (fragment.activity as MainActivity).analytics().logEvent("select_content", android.support.v4.media.b_2.a("item_id", "BottomSheetRecordBtn", "Subscriber", subInt))
                if (FileListFragment.isPlaying) fragment.stopPlayback()
                else fragment.startPlayback(fragment.getSelectedIndex(), fragment.getSeekFraction())
            }
        }
    }
}
