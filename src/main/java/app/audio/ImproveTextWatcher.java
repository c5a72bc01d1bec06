/*
 * Watches the improvement text field. After each edit it enables the feedback view only when the
 * text is non-empty, tints it with the main or the grey colour to match, and saves the current
 * text in preferences.
 */
package app.audio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.amihear.R;

public final class ImproveTextWatcher implements TextWatcher {
    public final TextView feedbackView;
    public final Activity activity;
    public final SharedPreferences prefs;

    public ImproveTextWatcher(TextView feedbackView, Activity activity, SharedPreferences prefs) {
        this.feedbackView = feedbackView;
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // Only a zero-length text counts as empty, so a text made only of spaces still enables the
        // view.
        boolean isNotEmpty = !s.toString().equals("");
        feedbackView.setEnabled(isNotEmpty);
        if (isNotEmpty) {
            feedbackView.setBackgroundTintList(
                    ContextCompat.getColorStateList(activity, R.color.colorMain));
        } else {
            feedbackView.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.grey_disabled));
        }
        // The text is saved on every edit, so clearing the field stores an empty string.
        prefs.edit().putString(activity.getString(R.string.pRatingHowImprove), s.toString())
                .apply();
    }
}
