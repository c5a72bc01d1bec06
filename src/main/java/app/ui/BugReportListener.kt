/*
 * Handles two actions on a settings screen. A click on the bug-report preference builds a text of
 * device details, the app version and stored audio input and output details. It appends that text
 * to a debug file in the app's external logs folder and offers the file as an email attachment
 * through a share chooser. A String from the observed source opens the store's subscription page,
 * narrowed to one item when the value is non-null. Both paths use the owner fragment, so they must
 * run while it is attached, since requireContext throws otherwise.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.text.Html
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.preference.Preference
import app.audio.Constants
import app.ui.SettingsFragment.SettingsPreferenceFragment
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.audiotool.AudioEngine
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Calendar

class BugReportListener(private var owner: SettingsPreferenceFragment):Preference.OnPreferenceClickListener, Observer<String?>
{
    override fun onPreferenceClick(preference: Preference): Boolean
    {
        val context = owner.requireContext()
        val preferences = (context.applicationContext as MainApp).modePreferences
        val externalFilesDir = context.getExternalFilesDir(context.getString(R.string.ExternalLogsDirectory))
        // If the external directory is unavailable, the parent path is null and the file is
        // resolved from the bare name alone.
        val file = File(externalFilesDir?.absolutePath, "debugInfo.txt")
        val time = Calendar.getInstance().time
        val intent = Intent(Intent.ACTION_SEND)
        // Lets the app that receives the intent read the attached content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "vnd.android.cursor.dir/email"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(Constants.supportEmail))
        // A missing preference entry adds nothing to the text, except the engine entry, which
        // falls back to AudioEngine.debdhjeuneca().
        val info = StringBuilder().append("Debug Info:").append("Device OS : Android \nDevice OS version : ")
            .append(Build.VERSION.RELEASE).append("\nApp Version : ").append(AudioEngine.dactyhjeunl())
            .append("\nDevice Brand : ").append(Build.BRAND).append("\nDevice Model : ").append(Build.MODEL)
            .append("\nDevice Manufacturer : ").append(Build.MANUFACTURER).append("\nInputs :")
            .append(preferences.getString(context.getString(R.string.inputInfo), "")).append("\nOutputs :")
            .append(preferences.getString(context.getString(R.string.outputInfo), "")).append('\n')
            .append(preferences.getString(context.getString(R.string.audioEngineDebugInfo), AudioEngine.debdhjeuneca()))
            .append("\nBluetoothSCO :")
            .append(preferences.getString(context.getString(R.string.usesBluetoothSCO), "")).append('\n')
            .toString()
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // For example, a reading of 57 adds "Battery Level : 57%", while a negative reading is
        // left out.
        val report = if (batteryLevel > -1) info + "Battery Level : " + batteryLevel + "%" else info
        // The file is opened in append mode, so each report is added after the earlier ones
        // instead of replacing them.
        val writer = BufferedWriter(FileWriter(file.absoluteFile, true))
        writer.newLine()
        writer.write(report)
        writer.newLine()
        writer.close()
        // The file must lie in a path that the provider with this authority shares, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "com.main.amihear.provider", file)
        intent.putExtra(Intent.EXTRA_SUBJECT, "$time Bug: ")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        val howBugOccurs = context.getString(R.string.howBugOccurs)
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(howBugOccurs, Html.FROM_HTML_MODE_LEGACY))
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.REPORTBUG)))
        return true
    }

    override fun onChanged(skuIn: String?)
    {
        // A null value opens the general subscriptions page; otherwise the item and this app's
        // package name are added as query parameters.
        val url = if(skuIn==null) "https://play.google.com/store/account/subscriptions"
        else "https://play.google.com/store/account/subscriptions?sku=$skuIn&package=${owner.requireContext().packageName}"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        owner.startActivity(i)
    }
}
