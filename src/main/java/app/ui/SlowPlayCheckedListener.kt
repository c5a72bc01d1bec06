package app.ui

import android.content.Intent
import android.widget.CompoundButton
import android.widget.Switch
import androidx.core.os.bundleOf
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PaywallActivity
import com.main.audiotool.AudioEngine

class SlowPlayCheckedListener(val fragment: RecordingFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The toggle is logged for every user, before the subscription check.
        val subInt = if (fragment.isSubscribed()) 1L else 0L
        (fragment.activity as MainActivity).analytics.logEvent("select_content", bundleOf("item_id" to "SlowPlayBtn", "Subscriber" to subInt))
        // Only subscribers reach the engine, and their choice is persisted.
        if (fragment.isSubscribed()) {
            AudioEngine.habhahjeunem(isChecked)
            fragment.getPreferences().edit().putBoolean(fragment.getString(R.string.pSlowPlay), isChecked).apply()
        } else if (isChecked) {
            // Everyone else has playback reset, is sent to the paywall, and sees the switch turned
            // back off; turning it off calls this listener again, which then does nothing more.
            if (RecordingFragment.isPlaying) fragment.resetPlayer()
            fragment.startActivity(Intent(fragment.requireActivity(), PaywallActivity::class.java))
            (fragment.getPlayerBinding().toggle as Switch).isChecked = false
        }
    }
}
