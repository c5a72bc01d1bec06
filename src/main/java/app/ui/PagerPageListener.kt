/*
 * Logs an analytics SELECT_CONTENT event that names the page chosen in a ViewPager2, with the
 * owner's subscriber flag as 1 or 0. It then stores the position as the pager's currentActiveItem.
 * Any position other than 1 or 2 is logged as the volume page.
 */
package app.ui

import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.amihear.ui.activities.MainActivity

class PagerPageListener(var owner: HomeFragment):ViewPager2.OnPageChangeCallback()
{
    override fun onPageSelected(position: Int)
    {
        val isSubs = if(owner.isSubscriber)1L else 0L
        val id = when(position)
        {
            0->{ "VolumeFragmentBtnPressed" }
            1->{ "ClarityFragmentBtnPressed" }
            2->{ "HearingProfileFragmentBtnPressed" }
            else ->{"VolumeFragmentBtnPressed"}
        }
        (owner.activity as MainActivity).analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleOf(Pair(FirebaseAnalytics.Param.ITEM_ID,id),Pair("Subscriber",isSubs)))
        owner.binding!!.pager.currentActiveItem = position
    }
}
