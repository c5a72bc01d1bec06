/*
 * Applies the name and icon entered in the rename dialog to one profile. It validates the input
 * first and, on error, shows the message on the name field. A new name already used by another
 * profile leads to an overwrite prompt. Otherwise the in-memory profile is updated and saved on
 * the disk executor through UpdateProfileTask.
 */
package app.ui

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.audio.AppExecutors
import com.main.amihear.R
import adapters.IconPickerAdapter

class RenameClickListener(
    val fragment: HearingTestFragment,
    val currentName: String,
    val position: Int,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val newName = (fragment.mainBinding!!
            .nameField as EditText).text.toString()
        val iconAdapter = (fragment.mainBinding!!.iconView as RecyclerView).adapter as IconPickerAdapter
        val newIcon = iconAdapter.getSelectedIconName()
        // Any non-empty result is treated as an error message; an empty one means the input is
        // accepted.
        val error = HearingTestFragment.resolveLabel(fragment.requireContext(), newName, newIcon)
        if (error != "") {
            (fragment.mainBinding!!.nameField as EditText).error = error
            return
        }

        val existingProfile = fragment.findProfileByName(newName)
        // Only a rename onto another profile's existing name asks to overwrite. Keeping the same
        // name, in any letter case, skips the prompt.
        if (!currentName.equals(newName, ignoreCase = true) && existingProfile != null) {
            // Throws when no icon is selected in the picker adapter.
            val profileIcon = newIcon!!
            val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
            builder.setMessage(fragment.getString(R.string.overwriteHearingTest))
            // The rename is applied only if the user confirms, through RenameProfileListener,
            // which receives the dialog, name, position and icon.
            builder.setPositiveButton(fragment.getString(R.string.yes), RenameProfileListener(dialog, fragment, newName, position, profileIcon))
            builder.setNegativeButton(fragment.getString(R.string.no), DismissOnClickListener.PROFILE_DISMISS)
            builder.create().show()
            return
        }
        // The list entry is changed on the calling thread before the disk task runs, so
        // UpdateProfileTask reads the new values from fragment.profiles[position].
        fragment.profiles[position].name = newName
        fragment.profiles[position].icon = newIcon!!
        AppExecutors.provider.getInstance().diskExecutor.execute(UpdateProfileTask(fragment, position, dialog))
    }
}
