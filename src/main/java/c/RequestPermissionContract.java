package c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Contract that requests a single runtime permission.
 */
public final class RequestPermissionContract extends a_2 {

    @Override
    public final Intent a(Object permission) {
        String input = (String) permission;
        // The one permission goes in a single-element array, as the request action takes a list.
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{input});
    }

    @Override
    public final a_2.a_3 b(Context context, Object permission) {
        String input = (String) permission;
        if (input == null) {
            return new a_2.a_3<>(Boolean.FALSE);
        }

        if (a0.a_2.a(context, input) ==
                PackageManager.PERMISSION_GRANTED) {
            return new a_2.a_3<>(Boolean.TRUE);
        }

        return null;
    }

    @Override
    public final Object c(int resultCode, Intent intent) {
        // Cancellation or missing results count as denied; only the first grant result matters,
        // since one permission was asked.
        if (intent == null || resultCode != Activity.RESULT_OK) return Boolean.FALSE;

        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults == null || grantResults.length == 0) return Boolean.FALSE;

        return Boolean.valueOf(grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
