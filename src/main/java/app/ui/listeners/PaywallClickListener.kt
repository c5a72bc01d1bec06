/*
 * Handles paywall clicks: action 0 moves the intro pager on one page, and any other action closes
 * the activity.
 */
package app.ui.listeners

import android.view.View
import adapters.IntroPagerAdapter
import com.main.amihear.ui.activities.PaywallActivity

class PaywallClickListener (val activity : PaywallActivity, val action : Int)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // next page, wrapping around to the first one
            0 -> {
                // With a count of 3, pages 0 and 1 move on by one, and page 2 wraps to 0.
                if (activity.binding.viewPager.currentItem < (activity.binding.viewPager.adapter as IntroPagerAdapter).count - 1) activity.binding.viewPager.setCurrentItem(
                    activity.binding.viewPager.currentItem + 1
                )
                else activity.binding.viewPager.currentItem = 0
            }
            else -> activity.finish()
        }
    }
}
