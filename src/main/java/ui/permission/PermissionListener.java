package ui.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import androidx.activity.result.b_2;
import androidx.lifecycle.s_2;

import app.audio.DialogDismissListener;
import app.subscription.PurchaseRepository;
import app.ui.DialogClickListener;
import app.ui.FileActionDialogListener;
import app.ui.HomeFragment;

import com.main.amihear.R;
import com.main.amihear.main.MainApp;

import java.util.Arrays;
import java.util.List;

import l4.g_2;

/**
 * One listener serves several owners. Each method casts target to a different type (MainApp,
 * PurchaseRepository or HomeFragment), so each method must only be used with that owner.
 */
public final class PermissionListener implements s_2, b_2 {

    public final Object target;

    public PermissionListener(Object target) {
        this.target = target;
    }

    public final void saveUserId(g_2 task) {
        int zero = MainApp.zero;

        String userId = null;
        MainApp mainApp = null;

        // If the task succeeded, its result becomes the user id. Otherwise the device's ANDROID_ID
        // is stored under the same key.
        if(task.l())  {
            userId = (String)task.h();
            mainApp = (MainApp)target;
            // apply() writes in the background, so a read right after this sees the new value in
            // memory before it reaches disk.
            mainApp.getModePreferences().edit().putString(mainApp.getString(R.string.pUserId), userId).apply();
            return;
        }
        mainApp = (MainApp)target;
        userId = Settings.Secure.getString(((MainApp)target).getContentResolver(), "android_id");
        mainApp.getModePreferences().edit().putString(mainApp.getString(R.string.pUserId), userId).apply();
    }

    /**
     * The list is passed on as it is, including when it is null.
     */
    @Override
    public final void b(Object purchases) {
        List offers = (List)purchases;
        if (offers != null) {
            offers.size();
        }
        ((PurchaseRepository)target).purchases.j((List)purchases);
    }

    @Override
    public final void a(Object isGranted) {
        int defaultTab = HomeFragment.DEFAULT_TAB;
        Boolean granted = (Boolean)isGranted;
        // Unboxing here means a null value throws NullPointerException.
        if (granted) {
            ((HomeFragment)target).togglePower();
        } else {
            Activity activity = ((HomeFragment)target).k0();
            int compatValue = z.a_2.b;
            // Android returns false here after a denial where the user asked not to be prompted
            // again. In that case the dialog below offers to go to settings instead of explaining.
            if (activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                Context cntx = ((HomeFragment)target).l0();
                String title = cntx.getString(R.string.micPermissionTitle);
                String forma = cntx.getString(R.string.record_permission_rationale);
                Object[] formatArgs = new Object[]{};
                // Formatting runs even with no arguments, so specifiers in the string are still
                // processed. For example, "%%" becomes "%".
                String formatted = String.format(forma, Arrays.copyOf(formatArgs, formatArgs.length));
                AlertDialog.Builder alert = new AlertDialog.Builder(cntx);
                alert.setTitle((CharSequence)title);
                alert.setMessage((CharSequence)formatted);
                alert.setPositiveButton((CharSequence)"OK", (DialogInterface.OnClickListener) DialogClickListener.noop);
                AlertDialog dialog = alert.create();
                dialog.setOnDismissListener(new DialogDismissListener(dialog));
                dialog.show();
                return;
            }
            Context ctx = ((HomeFragment)target).l0();
            AlertDialog.Builder alert2 = new AlertDialog.Builder(ctx);
            alert2.setTitle((CharSequence)ctx.getString(R.string.micPermissionTitle));
            alert2.setMessage((CharSequence)ctx.getString(R.string.micPermissionAfterNeverShowAgainMsg));
            alert2.setPositiveButton((CharSequence)ctx.getString(R.string.micPermissionGoToSettings), (DialogInterface.OnClickListener)new FileActionDialogListener(ctx, 1));
            alert2.create().show();
        }
    }
}
