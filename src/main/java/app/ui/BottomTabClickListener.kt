/*
 * Handles the taps for one equalizer tab pair, chosen by index. Index 0 checks the basic toggle
 * and calls setLeftRightMode(true, false). Any other index logs an analytics event with the
 * subscriber flag as 1 or 0, then selects basic mode (0).
 */
package app.ui

import android.view.View
import androidx.core.os.bundleOf
import com.main.amihear.ui.activities.MainActivity

class BottomTabClickListener(
    val fragment: EqualizerFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                fragment.binding!!.basicToggle.isChecked = true
                fragment.setLeftRightMode(true, false)
            }

            else -> {
                val isSubscriber = if (fragment.subscribed) 1L else 0L
                (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "EQBasicBtn", "Subscriber" to isSubscriber))
                fragment.selectBasicAdvanced(0)
            }
        }
    }
}
