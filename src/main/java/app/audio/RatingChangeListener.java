/*
 * On each rating change, rewrites the explanation text with the rating cut to a whole number and
 * saves the exact rating under the same pRating key the submit listener uses.
 */
package app.audio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RatingBar;
import android.widget.TextView;

import com.main.amihear.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final TextView whyChooseTextView;
    public final Activity activity;
    public final SharedPreferences prefs;

    public RatingChangeListener(TextView whyChooseTextView, Activity activity, SharedPreferences prefs) {
        this.whyChooseTextView = whyChooseTextView;
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates: 3.5 stars shows as 3 in the text, while 3.5 is what gets saved.
        whyChooseTextView.setText(activity.getString(R.string.ratingLowRatingExplanation,
                String.valueOf((int) rating)));
        prefs.edit().putFloat(activity.getString(R.string.pRating), rating).apply();
    }
}
