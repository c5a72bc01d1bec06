/*
 * Handles taps on the outdoor mode button: type 0 logs a select_content event tagged
 * OutdoorModeBtn with the subscriber flag and applies the outdoor mode, while every other type
 * opens the paywall.
 */
package app.clarity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PaywallActivity

internal class OutdoorModeClickListener(
  val fragment: ClarityFragment,
  val type: Int
) :
  View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      0 -> {


        val subscribed = fragment.subscribed
        val bundle = Bundle()
        bundle.putString("item_id", "OutdoorModeBtn")
        bundle.putLong("Subscriber", if (subscribed) 1L else 0L)

        (fragment.activity as MainActivity).analytics.logEvent(
          "select_content",
          bundle
        )
        // The mode is passed as the localized string resource, so applyMode receives whatever
        // R.string.outdoor resolves to in the current locale.
        fragment.applyMode(fragment.getString(R.string.outdoor))
        return
      }
      else -> {
        fragment.startActivity(
          Intent(
            fragment.requireActivity(),
            PaywallActivity::class.java
          )
        )


        return
      }
    }
  }

}
