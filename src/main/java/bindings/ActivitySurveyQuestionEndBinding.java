package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.amihear.R;

/**
 * View binding of activity_survey_question_end. accountText is the email field under
 * the name the account-picker result uses.
 */
public final class ActivitySurveyQuestionEndBinding {
    public final LinearLayout root;
    public final EditText emailInput;
    public final Button accountButton;
    public final Button submitButton;
    public final TextView skipButton;
    public final EditText accountText;

    public ActivitySurveyQuestionEndBinding(View root) {
        this.root = (LinearLayout) root;
        this.emailInput = root.findViewById(R.id.emailInput);
        this.accountButton = root.findViewById(R.id.accountButton);
        this.submitButton = root.findViewById(R.id.submitButton);
        this.skipButton = root.findViewById(R.id.skipButton);
        this.accountText = emailInput;
    }

    public static ActivitySurveyQuestionEndBinding inflate(LayoutInflater inflater) {
        return new ActivitySurveyQuestionEndBinding(inflater.inflate(R.layout.activity_survey_question_end, null, false));
    }
}
