package app.ui

import android.view.View
import com.main.amihear.ui.activities.MainActivity

class BottomTabClickListener(
    val fragment: EqualizerFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0 checks the basic toggle. Every other index logs the tap, with subscriber as 1 or
        // 0, then selects tab 0.
        when (index) {
            0 -> {
                fragment.binding.basicToggle.isChecked = true
                fragment.setLeftRightMode(true, false)
            }

            else -> {
                val isSubscriber = if (fragment.getSubscribed()) 1L else 0L
                (fragment.activity as MainActivity).analytics().logEvent("select_content", android.support.v4.media.b_2.a("item_id", "EQBasicBtn", "Subscriber", isSubscriber))
                fragment.selectBasicAdvanced(0)
            }
        }
    }
}
