/*
 * Gives click handlers a static entry point, callable from Java, that passes the title and message
 * straight to AppConfig.showAlert.
 */
package dialogs

import android.content.Context
import app.task.AppConfig

/** Simple dialogs shown from click handlers. */
object DialogHelper {
    /** An alert with a title, a message and an OK button (the same dialog as AppConfig.showAlert). */
    @JvmStatic
    fun showAlert(context: Context, title: String, message: String) {
        AppConfig.showAlert(context, title, message)
    }
}
