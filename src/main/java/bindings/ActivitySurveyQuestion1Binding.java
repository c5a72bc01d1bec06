package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.main.amihear.R;

/**
 * View binding of activity_survey_question1: the use-for choices, the other-text field and the buttons.
 */
public final class ActivitySurveyQuestion1Binding {
    public final ScrollView root;
    public final LinearLayout content;
    public final RadioGroup radioGroup;
    public final EditText otherText;
    public final LinearLayout scrollTarget;
    public final Button submitButton;
    public final TextView skipButton;

    public ActivitySurveyQuestion1Binding(View root) {
        this.root = (ScrollView) root;
        this.content = root.findViewById(R.id.content);
        this.radioGroup = root.findViewById(R.id.radioGroup);
        this.otherText = root.findViewById(R.id.otherText);
        this.scrollTarget = root.findViewById(R.id.scrollTarget);
        this.submitButton = root.findViewById(R.id.submitButton);
        this.skipButton = root.findViewById(R.id.skipButton);
    }

    public static ActivitySurveyQuestion1Binding inflate(LayoutInflater inflater) {
        return new ActivitySurveyQuestion1Binding(inflater.inflate(R.layout.activity_survey_question1, null, false));
    }
}
