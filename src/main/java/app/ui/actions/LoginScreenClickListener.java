/*
 * One click listener shared by two login-screen views, told apart by mode. Mode 0 closes the login
 * activity; any other value replaces it with ForgotPasswordActivity, using a slide animation.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.main.amihear.R;
import com.main.amihear.ui.activities.login.ForgotPasswordActivity;
import com.main.amihear.ui.activities.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

/*Login Activities click listener */
public final class LoginScreenClickListener implements View.OnClickListener {

    /**
     * Only 0 is tested, so every other value, not just 1, takes the forgot-password path.
     */
    public final int mode;
    public final LoginActivity activity;

    public LoginScreenClickListener(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LoginActivity loginActivity = this.activity;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.finish();
                return;
            default:
                LoginActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.prepareNavigation();
                activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
                activity.finish();
                // Called after startActivity and finish so that the slide-in-right and
                // slide-out-left pair replaces the default transition for this switch.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
        }
    }
}
