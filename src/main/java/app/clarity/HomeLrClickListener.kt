/*
 * A click listener that logs a select_content analytics event with the given subscriber value,
 * then switches the volume fragment into balance mode.
 */
package app.clarity

import android.view.View

import androidx.core.os.bundleOf

import com.main.amihear.ui.activities.MainActivity

class HomeLrClickListener(
    val fragment: VolumeFragment,
    val subscriber: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "HomeLRBtnPressed", "Subscriber" to subscriber))
        fragment.setBalanceMode(true)
    }
}
