/*
 * Serves two roles through two untyped fields. As a Parse SignUpCallback, done runs the success
 * callback or shows a toast for the error code, with the same mapping as LoginCallback. As a Play
 * Services OnCompleteListener, onComplete opens this app's store page, preferring the Play Store
 * app and falling back to the web page, then runs the callback if one was given. The constructor
 * decides which role works: onComplete needs an Activity in context, while done needs any Context
 * and a non-null callback.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import app.audio.Constants;

import com.main.amihear.R;
import com.parse.ParseException;
import com.parse.SignUpCallback;

import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/* SignUpCallback either running the success callback or handling the error;
 * also opens the app's Play Store page once a task completes. */
public final class SignUpHandler implements SignUpCallback, OnCompleteListener {

    /**
     * Typed as Object so both constructors can fill it; onComplete casts it to Activity and done
     * casts it to Context, so a wrong type fails with ClassCastException at that call.
     */
    public final Object context;
    public final Object successCallback;

    public SignUpHandler(Activity activity, Function0 successCallback2) {
        this.context = activity;
        this.successCallback = successCallback2;
    }

    /**
     * The argument order here is callback first, the reverse of the other constructor.
     */
    public SignUpHandler(Object successCallback2, Object context2) {
        this.successCallback = successCallback2;
        this.context = context2;
    }

    @Override
    public final void onComplete(Task task) {
        Context context = (Activity) this.context;
        // May be null on this path; unlike done, this method tests for null before invoking it.
        Function0 successCallback = (Function0) this.successCallback;
        Intrinsics.checkNotNullParameter(context, "$this_goToMyApp");
        Intrinsics.checkNotNullParameter(task, "it");
        Constants.DimensionUtils dimensionUtils = Constants.dimensionUtils;

        String pkgName = context.getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        PackageManager packageManager = context.getPackageManager();
        int opened = 0;
        // Lists every activity able to view the market URI; the loop keeps only the one owned by
        // com.android.vending, the Play Store app, so any other market handler is never chosen.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        Intrinsics.checkNotNullExpressionValue(list, "context.packageManager.q\u2026Activities(rateIntent, 0)");
        for (ResolveInfo otherApp : list) {
            if (!Intrinsics.areEqual(otherApp.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                continue;
            }
            ActivityInfo activityInfo = otherApp.activityInfo;
            Intrinsics.checkNotNullExpressionValue(activityInfo, "otherApp.activityInfo");
            ComponentName componentName = new ComponentName(activityInfo
                    .applicationInfo.packageName, activityInfo.name);
            // These flags start the store in its own task, reset that task if needed, and clear
            // activities above the target, instead of stacking the page on this app's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Open the page in the Play Store app itself
            intent.setComponent(componentName);

            context.startActivity(intent);
            // Marks success so the web fallback below is skipped; break stops at the first match.
            opened = 1;
            break;
        }
        // Without the store app, the same page opens on the store's web site.
        if (opened == 0) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
        }
        // Runs after either launch route. The task's own result is never inspected, only checked
        // for null.
        if (successCallback != null) {
            successCallback.invoke();
        }
    }

    @Override
    public final void done(ParseException parseException) {
        Function0 successCallback2 = (Function0) this.successCallback;
        Context context2 = (Context) this.context;
        // Both fields must be non-null here, or the check throws before any callback or toast.
        Intrinsics.checkNotNullParameter(successCallback2, "$successCallback");
        Intrinsics.checkNotNullParameter(context2, "$ctx");
        if (parseException == null) {
            successCallback2.invoke();
            return;
        }
        // For example, code 101 shows invalidCredentials, and an unlisted code such as 999 shows
        // the exception's localized message.
        int code = parseException.getCode();
        if (code != 100) {
            if (code != 101) {
                switch (code) {
                    case 200:
                        Toast.makeText(context2, context2.getString(R.string.missingUsername), 0)
                                .show();
                        return;
                    case 201:
                        Toast.makeText(context2, context2.getString(R.string.missingPassword), 0)
                                .show();
                        return;
                    case 202:
                        Toast.makeText(context2, context2.getString(R.string.usernameTaken), 0)
                                .show();
                        return;
                    default:
                        Toast.makeText(context2, parseException.getLocalizedMessage(), 0).show();
                        return;
                }
            } else {
                Toast.makeText(context2, context2.getString(R.string.invalidCredentials), 0)
                        .show();
            }
        } else {
            Toast.makeText(context2, context2.getString(R.string.noInternetConnection), 0).show();
        }
    }
}
