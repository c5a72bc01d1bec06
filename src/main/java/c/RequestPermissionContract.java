/*
 * Adapts the activity result API to a single runtime permission. createIntent wraps the permission
 * in the request-permissions intent, and getSynchronousResult answers at once when the outcome is
 * already known. parseResult turns the returned grant array into a Boolean.
 */
package c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

/**
 * Contract that requests a single runtime permission.
 */
public final class RequestPermissionContract extends ActivityResultContract {

    @Override
    public final Intent createIntent(Context context, Object permission) {
        String input = (String) permission;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{input});
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object permission) {
        String input = (String) permission;
        if (input == null) {
            // A null permission is answered false at once, without launching any request.
            return new ActivityResultContract.SynchronousResult<>(Boolean.FALSE);
        }

        if (ContextCompat.checkSelfPermission(context, input) ==
                PackageManager.PERMISSION_GRANTED) {
            return new ActivityResultContract.SynchronousResult<>(Boolean.TRUE);
        }

        // Null tells the launcher to start the permission intent and wait for parseResult.
        return null;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // A cancelled or missing result counts as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) return Boolean.FALSE;

        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults == null || grantResults.length == 0) return Boolean.FALSE;

        // Only the first entry is read because the intent carries exactly one permission.
        return Boolean.valueOf(grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
