package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.amihear.R;

/**
 * View binding of activity_survey_question3: the how-to-improve answer and the buttons.
 */
public final class ActivitySurveyQuestion3Binding {
    public final LinearLayout root;
    public final ImageButton backButton;
    public final EditText answerText;
    public final Button submitButton;
    public final TextView skipButton;

    public ActivitySurveyQuestion3Binding(View root) {
        this.root = (LinearLayout) root;
        this.backButton = root.findViewById(R.id.backButton);
        this.answerText = root.findViewById(R.id.answerText);
        this.submitButton = root.findViewById(R.id.submitButton);
        this.skipButton = root.findViewById(R.id.skipButton);
    }

    public static ActivitySurveyQuestion3Binding inflate(LayoutInflater inflater) {
        return new ActivitySurveyQuestion3Binding(inflater.inflate(R.layout.activity_survey_question3, null, false));
    }
}
