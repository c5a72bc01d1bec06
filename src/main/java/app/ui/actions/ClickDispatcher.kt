/*
 * Routes each click to one of several behaviours chosen by the action code, with first and second
 * supplying the objects that behaviour needs. Each branch casts first and second to the types it
 * expects, so giving the wrong pair for an action throws ClassCastException when the view is
 * clicked. The branches hand the work on to what they receive: the sign-in screens, the file list
 * adapter, the home and recording fragments, and a popup window.
 */
package app.ui.actions

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import adapters.FileListAdapter
import app.audio.MicType
import app.bluetooth.BluetoothUtils
import dialogs.DialogHelper
import app.ui.HomeFragment
import app.ui.RecordingFragment
import app.ui.ViewActionListener
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.amihear.ui.activities.PaywallActivity
import com.main.amihear.ui.activities.login.CreateAccountActivity
import com.main.amihear.ui.activities.login.LoginActivity
import java.io.File

class ClickDispatcher(
    val first : Any?,
    val second : Any?,
    val action : Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // sign-in from the create-account screen
            0 -> {
                first as GoogleSignInClient
                second as CreateAccountActivity
                // The sign-in result comes back through the activity's onActivityResult with
                // signInRequestCode, so that is the code the activity has to check there.
                first.signInIntent.run { second.startActivityForResult(this, second.signInRequestCode) }

            }
            // sign-in from the login screen
            1 -> {
                first as GoogleSignInClient
                second as LoginActivity
                first.signInIntent.run { second.startActivityForResult(this, second.signInRequestCode) }
            }
            // item click in the file list
            2 -> {
                first as FileListAdapter
                second as FileListAdapter.ViewHolder
                second.adapterPosition
                var pos : Int =
                second.adapterPosition
                // adapterPosition is NO_POSITION when the holder is no longer bound to an item,
                // for example while it is being removed, so such a click is ignored.
                if (pos != RecyclerView.NO_POSITION) {
                    if(first.multiSelect) {
                        /* Multi-selection */
                        second.checkBox.run { isChecked = ! isChecked }
                        // The checkbox and the checked array are flipped together so they stay in
                        // step; with checked [false, true], a tap on position 1 gives [false,
                        // false] and the listener is told false.
                        first.checked[pos] = ! first.checked[pos]
                        if (first.listener!=null) first.listener!!.onSelectionChanged(first.checked.any{ it })
                    }
                    else {
                        /* Single selection */
                        val lastSelected: Int = first.selectedPosition
                        first.selectedPosition = pos
                        // Both rows are redrawn so the old one loses its highlight: moving from 3
                        // to 5 refreshes 3 and 5, while tapping 5 again, or making a first pick,
                        // refreshes only 5.
                        if (lastSelected != pos && lastSelected != RecyclerView.NO_POSITION) {
                            // some other item was previously selected
                            // refresh it as well
                            first.refreshItem(lastSelected, 0)
                            first.refreshItem(pos, 0)
                        } else first.refreshItem(pos, 0)
                        // The callback fires on every tap, even when the same row is chosen again.
                        first.callback.onSelected(pos)
                    }
                }
            }
            // power button, asks for the microphone permission when needed
            3 -> {
                first as HomeFragment
                second as ActivityResultLauncher<String>
                // With the permission already granted, power toggles at once; otherwise the
                // launcher asks for it, and the answer goes to the callback the launcher was
                // registered with, not back here.
                if (ContextCompat.checkSelfPermission(first.requireContext(), Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED)
                    first.togglePower()
                else second.launch(Manifest.permission.RECORD_AUDIO)
            }
            // microphone source selection
            4 -> {
                // Subscriber is logged as 1 or 0 before the paywall check, so the event is
                // recorded for non-subscribers too.
                val isSubscriber = if((first as HomeFragment).isSubscriber) 1L else 0L
                (first.activity as MainActivity).getAnalytics().logEvent("select_content", bundleOf(
                    "item_id" to "MicSelectionBtn",
                    "Subscriber" to isSubscriber
                ))
                if (! first.isSubscriber) first.startActivity(
                    Intent(first.requireActivity(), PaywallActivity::class.java))
                else {
                    val currentMicType = first.micType
                    // Starting from PHONE_MIC means an earphone choice always switches back to the
                    // phone, while the phone becomes the earphone only when a wired or Bluetooth
                    // headset is found.
                    var newMicType: MicType = MicType.PHONE_MIC
                    if (currentMicType == MicType.EARPHONE_MIC) {
                        first.binding!!.micSelectionButton.setText(first.getText(R.string.selectPhoneMic))
                    }
                    else if (BluetoothUtils.isHeadsetConnected(first.requireContext()) ||
                        BluetoothUtils.isBluetoothConnected(first.requireContext())) {
                        first.binding!!.micSelectionButton.setText(first.getText(R.string.selectEarphoneMic))
                        newMicType = MicType.EARPHONE_MIC
                    }
                    else {
                        DialogHelper.showAlert(
                            first.requireContext(), first.getString(R.string.errorConnectHeadphonesTitle),
                            first.getString(R.string.errorConnectHeadphonesMsg))
                        return
                    }
                    first.micType = newMicType
                    // micType is stored before setMicType reports whether the audio change took
                    // effect; on false only a toast is shown, and micType keeps the new value.
                    val audioApplied = first.setMicType(first.micType)
                    if (!audioApplied)
                        Toast.makeText(first.requireContext(),
                            first.getString(R.string.micSelectionEarphoneFailure), Toast.LENGTH_SHORT).show()
                }
            }
            // share the selected recording
            5 -> {
                first as RecordingFragment
                second as PopupWindow
                // With nothing to share, the popup just closes.
                if (first.allFiles.isEmpty() || first.selectedIndex == RecyclerView.NO_POSITION) {
                    second.dismiss()
                    return
                }
                if (RecordingFragment.isPlaying)
                    first.resetPlayer()
                // This second check shows a toast and leaves the popup open.
                if (first.allFiles.isEmpty() || first.selectedIndex == RecyclerView.NO_POSITION ) {
                    Toast.makeText(first.context,
                        first.getString(R.string.pickRecording), Toast.LENGTH_SHORT).show()
                    return
                }
                val filePath =
                    first.allFiles[first.selectedIndex].absolutePath
                val recording = File(filePath)
                // FileProvider turns the file into a content URI under the app's provider
                // authority, and the read grant flag lets the chosen app open it.
                val u = FileProvider.getUriForFile(first.requireActivity(),
                    "com.main.amihear.provider", recording
                )
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                sendIntent.type = "*/*"
                sendIntent.putExtra(Intent.EXTRA_STREAM, u)
                try {
                    first.startActivity(Intent.createChooser(sendIntent, "Share via"))
                }
                catch (e : ActivityNotFoundException) {
                    Toast.makeText(
                        first.requireActivity().applicationContext, e.message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The popup closes whether the chooser opened or the exception was caught.
                second.dismiss()
            }
            // manage a subscription in its grace period: the Play subscriptions page for its sku
            6 -> ViewActionListener(first, second, action).onClick(v)
        }
    }
}
