/*
 * Mirrors the basic tab listener for the advanced tab. Index 0 checks advancedToggle and calls
 * setLeftRightMode(false, true). Any other index logs an EQAdvancedBtn analytics event with the
 * subscriber flag, then selects advanced mode (1).
 */
package app.ui

import android.view.View
import androidx.core.os.bundleOf
import com.main.amihear.ui.activities.MainActivity

class SecondaryTabClickListener(
    val fragment: EqualizerFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                fragment.binding!!.advancedToggle.isChecked = true
                fragment.setLeftRightMode(false, true)
            }

            else -> {
                val isSubscriber = if (fragment.subscribed) 1L else 0L
                (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "EQAdvancedBtn", "Subscriber" to isSubscriber))
                fragment.selectBasicAdvanced(1)
            }
        }
    }
}
