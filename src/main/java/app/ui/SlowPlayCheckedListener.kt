package app.ui

import android.content.Intent
import android.widget.CompoundButton
import android.widget.Switch
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PaywallActivity
import com.main.audiotool.AudioEngine

class SlowPlayCheckedListener(val fragment: FileListFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The toggle is logged for every user, before the subscription check.
        val subInt = if (fragment.isSubscribed()) 1L else 0L
        (fragment.activity as MainActivity).analytics().logEvent("select_content", android.support.v4.media.b_2.a("item_id", "SlowPlayBtn", "Subscriber", subInt))
        // Only subscribers reach the engine, and their choice is persisted.
        if (fragment.isSubscribed()) {
            AudioEngine.habhahjeunem(isChecked)
            fragment.getPreferences().edit().putBoolean(fragment.getString(R.string.pSlowPlay), isChecked).apply()
        } else {
            // Everyone else has playback reset, is sent to the paywall, and sees the switch turned
            // back off.
            if (FileListFragment.isPlaying) fragment.resetPlayer()
            fragment.startActivity(Intent(fragment.requireActivity(), PaywallActivity::class.java))
            (fragment.getPlayerBinding().toggle as Switch).isChecked = false
        }
    }
}
