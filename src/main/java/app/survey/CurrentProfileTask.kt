/*
 * Returns the hearing test stored under the current profile name, as a Callable so the database
 * lookup can run on an executor thread.
 */
package app.survey

import android.app.Activity
import com.main.amihear.R
import com.main.amihear.main.MainApp
import java.util.concurrent.Callable

class CurrentProfileTask(val activity: Activity) : Callable<Any?> {

    // Looks up the hearing test saved under the current profile name
    override fun call(): Any? {
        val db = (activity.applicationContext as MainApp).advancedHearingAidDatabase
        val pref = (activity.application as MainApp).modePreferences
        // Falls back to the default profile string when no current profile is stored.
        val currentProfile = pref.getString(
            activity.getString(R.string.current_profile),
            activity.getString(R.string.DefaultProfile)
        )
        return db.userDao()
            .findByName(currentProfile!!)
    }
}
