package app.compat;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.main.amihear.R;

import androidx.core.app.RemoteInput;

/**
 * An action attached to a notification: an icon, a title and the intent fired
 * when the user chooses it.
 */
public final class NotificationAction {

    public boolean enabled;

    /** Small icon representing the action. */
    public IconCompat icon;

    /** Small icon representing the action. */
    @Deprecated
    public int iconRes;

    /** Title of the action. */
    public CharSequence title;
    /** Intent to send when the user invokes this action. */
    public PendingIntent actionIntent;

    public final Bundle extras;

    public final RemoteInput[] remoteInputs;
    public final RemoteInput[] dataOnlyRemoteInputs;

    public boolean allowGeneratedReplies;

    public final int semanticAction;

    public final boolean isContextual;

    /**
     * Constructor.
     *
     * @param title the title to display for this action
     * @param intent the {@link PendingIntent} to fire when users trigger this action
     */
    public NotificationAction(CharSequence title, PendingIntent intent) {
        // The icon always comes from a fixed resource here. Callers cannot choose it through this
        // constructor.
        IconCompat icon = IconCompat.createWithResource(null, "", R.drawable.common_full_open_on_phone);
        Bundle extras = new Bundle();
        this.enabled = true;
        this.icon = icon;
        if (icon.getType() == Icon.TYPE_RESOURCE) {
            // iconRes is set only for resource-backed icons and otherwise stays 0.
            this.iconRes = icon.getResId();
        }
        // Titles longer than 5120 characters are cut. A null title stays null.
        this.title = NotificationBuilder.truncateText(title);
        this.actionIntent = intent;
        this.extras = extras;
        // These arrays are null, not empty, so readers must check for null.
        this.remoteInputs = null;
        this.dataOnlyRemoteInputs = null;
        this.allowGeneratedReplies = true;
        this.semanticAction = 0;
        this.enabled = true;
        this.isContextual = false;
    }

    /**
     * Returns the icon for this action, creating it from {@link #iconRes} when needed.
     */
    public final IconCompat getIcon() {
        // The icon is built lazily and only when iconRes is nonzero, so this can still return
        // null.
        if (icon == null && iconRes != 0) {
            icon = IconCompat.createWithResource(null, "", iconRes);
        }
        return icon;
    }
}
