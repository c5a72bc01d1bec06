/*
 * One class serves three callers, each treating target as a different type: saveUserId casts it to
 * MainApp, onChanged to PurchaseRepository and onActivityResult to HomeFragment. Calling a method
 * whose cast does not match target's type throws ClassCastException. saveUserId stores a user id
 * in the mode preferences. onChanged reposts a purchase list to the repository. onActivityResult
 * handles the microphone permission result by toggling power or by showing one of two dialogs.
 */
package ui.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.audio.DialogDismissListener;
import app.subscription.PurchaseRepository;
import app.ui.DialogClickListener;
import app.ui.FileActionDialogListener;
import app.ui.HomeFragment;

import com.main.amihear.R;
import com.main.amihear.main.MainApp;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.tasks.Task;

public final class PermissionListener implements Observer, ActivityResultCallback {

    public final Object target;

    public PermissionListener(Object target) {
        this.target = target;
    }

    /**
     * On success the task's result, cast to String, is stored under the pUserId key; on failure
     * the device's ANDROID_ID is stored instead, and both writes use apply, which does not block
     * the caller.
     */
    public final void saveUserId(Task task) {
        String userId = null;
        MainApp mainApp = null;

        if(task.isSuccessful())  {
            userId = (String)task.getResult();
            mainApp = (MainApp)target;
            mainApp.getModePreferences().edit().putString(mainApp.getString(R.string.pUserId), userId).apply();
            return;
        }
        mainApp = (MainApp)target;
        // Fallback path: "android_id" is the Settings.Secure key for the device's ANDROID_ID.
        userId = Settings.Secure.getString(((MainApp)target).getContentResolver(), "android_id");
        mainApp.getModePreferences().edit().putString(mainApp.getString(R.string.pUserId), userId).apply();
    }

    @Override
    public final void onChanged(Object purchases) {
        List offers = (List)purchases;
        if (offers != null) {
            offers.size();
        }
        ((PurchaseRepository)target).purchases.postValue((List)purchases);
    }

    @Override
    public final void onActivityResult(Object isGranted) {
        int defaultTab = HomeFragment.DEFAULT_TAB;
        Boolean granted = (Boolean)isGranted;
        // Unboxing throws NullPointerException if the result is null.
        if (granted) {
            ((HomeFragment)target).togglePower();
        } else {
            Activity activity = ((HomeFragment)target).requireActivity();
            // After a denial this is true unless the user chose not to be asked again, so this
            // branch shows the explanation and the other one points to settings.
            if (activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                Context cntx = ((HomeFragment)target).requireContext();
                String title = cntx.getString(R.string.micPermissionTitle);
                String forma = cntx.getString(R.string.record_permission_rationale);
                Object[] formatArgs = new Object[]{};
                // The rationale text goes through String.format with no arguments, so "%%" becomes
                // "%" and a specifier that needs an argument throws.
                String formatted = String.format(forma, Arrays.copyOf(formatArgs, formatArgs.length));
                AlertDialog.Builder alert = new AlertDialog.Builder(cntx);
                alert.setTitle((CharSequence)title);
                alert.setMessage((CharSequence)formatted);
                alert.setPositiveButton((CharSequence)"OK", (DialogInterface.OnClickListener) DialogClickListener.NO_ACTION);
                AlertDialog dialog = alert.create();
                dialog.setOnDismissListener(new DialogDismissListener(dialog));
                dialog.show();
                return;
            }
            // Permanent-denial path: the button gets a FileActionDialogListener built with ctx and
            // 1, and unlike the rationale dialog no dismiss listener is set.
            Context ctx = ((HomeFragment)target).requireContext();
            AlertDialog.Builder alert2 = new AlertDialog.Builder(ctx);
            alert2.setTitle((CharSequence)ctx.getString(R.string.micPermissionTitle));
            alert2.setMessage((CharSequence)ctx.getString(R.string.micPermissionAfterNeverShowAgainMsg));
            alert2.setPositiveButton((CharSequence)ctx.getString(R.string.micPermissionGoToSettings), (DialogInterface.OnClickListener)new FileActionDialogListener(ctx, 1));
            alert2.create().show();
        }
    }
}
