package app.ui

import android.view.View
import com.main.amihear.ui.activities.MainActivity

class SecondaryTabClickListener(
    val fragment: EqualizerFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0 checks the advanced toggle. Every other index logs the tap, with subscriber as 1
        // or 0, then selects tab 1.
        when (index) {
            0 -> {
                fragment.binding.advancedToggle.isChecked = true
                fragment.setLeftRightMode(false, true)
            }

            else -> {
                val isSubscriber = if (fragment.getSubscribed()) 1L else 0L
                (fragment.activity as MainActivity).analytics().logEvent("select_content", android.support.v4.media.b_2.a("item_id", "EQAdvancedBtn", "Subscriber", isSubscriber))
                fragment.selectBasicAdvanced(1)
            }
        }
    }
}
