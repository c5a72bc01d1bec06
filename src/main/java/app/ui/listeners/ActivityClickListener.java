package app.ui.listeners;

import android.view.View;

import com.main.amihear.ui.activities.MainActivity;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final ActivityClickListener INSTANCE = new ActivityClickListener();

    @Override
    public final void onClick(View view) {
        // Only reads the activity's static field; the click has no other effect.
        int clinit = MainActivity.clinitTrigger;
    }
}
