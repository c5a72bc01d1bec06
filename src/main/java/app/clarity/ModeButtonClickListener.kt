/*
 * Handles taps on a mode button, choosing the action by the type fixed at construction. Type 0
 * logs a select_content analytics event tagged IndoorModeBtn and then applies the indoor mode,
 * type 1 opens the paywall, and any other value opens the demo activity.
 */
package app.clarity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.ModeDemoActivity
import com.main.amihear.ui.activities.PaywallActivity

internal class ModeButtonClickListener(
  val fragment: ClarityFragment,
  val type: Int
) :
  View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      0 -> {

        val subscribed = fragment.subscribed
        val bundle = Bundle()
        bundle.putString("item_id", "IndoorModeBtn")
        // Subscriber is sent as a number, 1 when subscribed and 0 otherwise. The host activity
        // must be a MainActivity, or the cast below throws ClassCastException.
        bundle.putLong("Subscriber", if (subscribed) 1L else 0L)

        (fragment.activity as MainActivity).analytics.logEvent(
          "select_content",
          bundle
        )
        fragment.applyMode(fragment.getString(R.string.indoor))

        return
      }
      1 -> {
        fragment.startActivity(
          Intent(
            fragment.requireActivity(),
            PaywallActivity::class.java
          )
        )


        return
      }

      else -> {
        // By default, redirects to demo mode selection.
        fragment.startActivity(
          Intent(
            fragment.requireActivity(),
            ModeDemoActivity::class.java
          )
        )


        return
      }
    }
  }

}
