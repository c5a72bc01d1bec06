/*
 * Shows a short toast with the micSelectionAndroidVersionTooLow message when a HomeFragment
 * control is clicked. The type given at construction picks a switch branch, but both branches show
 * the same toast, and the DEFAULT_TAB reads do not affect it.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.main.amihear.R;

public final class MicSelectionToastListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final int type;

    public MicSelectionToastListener(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        switch (type) {
            case 0:
                HomeFragment fragment = this.fragment;
                int num = HomeFragment.DEFAULT_TAB;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.micSelectionAndroidVersionTooLow), 0).show();
                return;
            default:
                Fragment fragment2 = this.fragment;
                int num2 = HomeFragment.DEFAULT_TAB;
                Toast.makeText(fragment2.requireContext(), fragment2.getString(R.string.micSelectionAndroidVersionTooLow), 0).show();
        }
    }
}
