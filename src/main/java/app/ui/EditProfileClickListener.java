/*
 * Opens a dialog to edit the name and icon of the profile at a fixed position in
 * HearingTestFragment's profile list. The dialog layout is bound to a new IconPickerBinding kept
 * in fragment.mainBinding, prefilled with the profile's current name and an icon picker adapter
 * given its current icon, then shown with a transparent window background. Cancel closes it
 * through DismissDialogListener, and Save hands the fragment, the original name, the position and
 * the dialog to RenameClickListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.IconPickerAdapter;
import app.ui.binding.IconPickerBinding;

import com.main.amihear.R;

public final class EditProfileClickListener implements View.OnClickListener {
    public final HearingTestFragment fragment;
    public final int position;

    public EditProfileClickListener(HearingTestFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        HearingTestFragment fragment = this.fragment;
        int position = this.position;
        // The click does nothing when the fragment has no context or the position is at or past
        // the end of the list; position is expected to be non-negative.
        if (fragment.getContext() != null && position < fragment.profiles.size()) {
            Context context = fragment.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View layout = View.inflate(fragment.getContext(), R.layout.dialog_layout_save_edit_profile, null);
            // The new binding replaces any earlier one on the fragment, so code reading
            // fragment.mainBinding sees this dialog's views.
            fragment.mainBinding = IconPickerBinding.bind(layout);
            IconPickerBinding iconPickerBinding = fragment.mainBinding;
            RecyclerView recyclerView = (RecyclerView) iconPickerBinding.iconView;
            fragment.getContext();
            int orientation = 0;
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false means not reversed, so
            // the icons scroll sideways in order.
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext(), orientation, false));
            IconPickerBinding iconPickerBinding2 = fragment.mainBinding;
            iconPickerBinding2.titleView.setText(fragment.getString(R.string.EditProfile));
            IconPickerBinding iconPickerBinding3 = fragment.mainBinding;
            ((EditText) iconPickerBinding3.nameField).setText(fragment.profiles.get(position).name);
            IconPickerBinding iconPickerBinding4 = fragment.mainBinding;
            RecyclerView recyclerView2 = (RecyclerView) iconPickerBinding4.iconView;
            Context context2 = fragment.requireContext();
            String b = fragment.profiles.get(position).icon;
            recyclerView2.setAdapter(new IconPickerAdapter(context2, b));
            // The name is captured when the dialog opens, so the save listener receives it as it
            // was, not the edited field text.
            String currentName = fragment.profiles.get(position).name;
            builder.setView(layout);
            AlertDialog alertDialog = builder.create();
            Window window = alertDialog.getWindow();
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            alertDialog.show();
            IconPickerBinding iconPickerBinding5 = fragment.mainBinding;
            ((Button) iconPickerBinding5.cancelButton).setOnClickListener(new DismissDialogListener(alertDialog, 1));
            IconPickerBinding iconPickerBinding6 = fragment.mainBinding;
            ((Button) iconPickerBinding6.saveButton).setOnClickListener(new RenameClickListener(fragment, currentName, position, alertDialog));
        }
    }
}
