/*
 * Dialog button handler whose shared instances differ only by an action code. Codes 0, 1 and 2
 * each read a static field of another class before dismissing; code 3 and any other value just
 * dismiss. The clicked button index is ignored, so one instance can serve any button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.main.amihear.ui.activities.HearingGraphResultActivity;

import app.ui.EqualizerFragment;
import app.ui.RecordingFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    /**
     * These instances hold no per-dialog state, so they can be reused across dialogs;
     * OverwriteDialogRunner uses DISMISS_PLAIN for its negative button.
     */
    public static final DialogDismissListener DISMISS_PLAIN = new DialogDismissListener(0);
    public static final DialogDismissListener DISMISS_FIRST = new DialogDismissListener(1);
    public static final DialogDismissListener DISMISS_SECOND = new DialogDismissListener(2);
    public static final DialogDismissListener DISMISS_THIRD = new DialogDismissListener(3);

    public DialogDismissListener(int code) {
        this.action = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.action) {
            case 0:
                {
                    int clinit = HearingGraphResultActivity.clinitTrigger;
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    EqualizerFragment.EqualizerPresets presets = EqualizerFragment.presets;
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    RecordingFragment.Companion companion = RecordingFragment.companion;
                    dialog.dismiss();
                    return;
                }
            default:
                dialog.dismiss();
        }
    }
}
