/*
 * Handles the result of a Parse cloud function call made for a partner code entered on the partner
 * code screen. It first restores the enter button, then either passes the code and the returned
 * partner id to the activity or shows a toast chosen by the error message.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.main.amihear.R;
import com.main.amihear.ui.activities.PartnerCodeActivity;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import kotlin.jvm.internal.Intrinsics;
import app.utils.MathUtils;

public final class PartnerCodeCallback implements FunctionCallback<String> {

    /**
     * The activity to update and the submitted code; the code is forwarded unchanged to
     * applyPartnerCode.
     */
    public final PartnerCodeActivity activity;
    public final String code;

    public PartnerCodeCallback(PartnerCodeActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void done(String result, ParseException error) {
        Throwable parseException = (ParseException)error;
        String partnerId = (String)result;
        int requestCode = PartnerCodeActivity.requestCode;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.code, "$code");
        // The button is re-enabled and relabeled before branching, so it is usable again after
        // both success and failure.
        this.activity.binding.partnerCodeEnterBtn.setEnabled(true);
        MaterialButton materialButton2 = this.activity.binding.partnerCodeEnterBtn;
        Intrinsics.checkNotNullExpressionValue(materialButton2, "binding.partnerCodeEnterBtn");
        MathUtils.setButtonText(materialButton2, this.activity.getString(R.string.enter));
        if(parseException == null) {
            // A successful call with a null result still applies the code, with an empty partner
            // id.
            if(partnerId == null)
                this.activity.applyPartnerCode(this.code, "");
            else
                this.activity.applyPartnerCode(this.code, partnerId);
        }
        else {
            parseException.toString();
            String errorMsg = parseException.getMessage();
            // Error messages are matched by exact equality with localized string resources, so a
            // known error is recognized only when the server message equals the string for the
            // current locale.
            if(Intrinsics.areEqual(errorMsg, this.activity.getString(R.string.ParseExceptionInvalidPartnerCode)))
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.InvalidPartnerCode), Toast.LENGTH_SHORT).show();
            else if(Intrinsics.areEqual(errorMsg, this.activity.getString(R.string.ParseExceptionExpiredPartnerCode)))
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.ExpiredPartnerCode), Toast.LENGTH_SHORT).show();
            else {
                // Any other error shows the exception's string form to the user and logs it under
                // the activity's tag.
                Toast.makeText(this.activity.getApplicationContext(), String.valueOf(parseException), Toast.LENGTH_SHORT).show();
                parseException.toString();
                Log.e(this.activity.tag, "Parse Exception: " + parseException);
            }
        }
    }
}
