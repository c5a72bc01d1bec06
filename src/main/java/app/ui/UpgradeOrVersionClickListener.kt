/*
 * Answers a settings preference click in one of two ways, chosen once by which when the listener
 * is built. For 0 it logs an analytics event and starts PaywallActivity from the owning fragment.
 * For any other value it builds an alert dialog titled with the VERSION string, with the text from
 * AudioEngine.damndhjeune() as its message.
 */
package app.ui

import android.app.AlertDialog
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.preference.Preference
import app.ui.SettingsFragment.SettingsPreferenceFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PaywallActivity
import com.main.audiotool.AudioEngine

/**
 * A which value of 0 opens the paywall. Any other value shows the version dialog.
 */
class UpgradeOrVersionClickListener(private var owner: SettingsPreferenceFragment, private var which: Int):Preference.OnPreferenceClickListener
{
    override fun onPreferenceClick(preference: Preference): Boolean
    {
        when(which)
        {
            // The owner must be attached to a MainActivity, or the cast throws. The SELECT_CONTENT
            // event carries a fixed item id and a Subscriber value of 1.
            0 ->
            {
                (owner.activity as MainActivity).analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleOf(
                    Pair(FirebaseAnalytics.Param.ITEM_ID,"SettingsChangePaywallPlan"),Pair("Subscriber",1L)))
                // requireActivity throws IllegalStateException if the fragment has been detached
                // by the time of the click.
                owner.startActivity(Intent(owner.requireActivity(), PaywallActivity::class.java))
            }
            else ->
            {
                // The builder is local, so every click builds a new dialog from the fragment's
                // current context.
                val b = AlertDialog.Builder(owner.context)
                b.setTitle(owner.getString(R.string.VERSION))
                b.setMessage(AudioEngine.damndhjeune())
                b.create()
                b.show()
            }
        }
        // Returning true marks the click as handled.
        return true
    }
}
