// Stand-in for androidx.core.app.NotificationCompatBuilder as app/compat/NotificationBuilder uses it: built from the
// copied NotificationBuilder (the real one takes NotificationCompat.Builder and is not public).
package app.compat;

import android.app.Notification;
import android.os.Build;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

public final class NotificationCompatBuilder implements NotificationBuilderWithBuilderAccessor {
    public final Notification.Builder platformBuilder;
    public final NotificationBuilder compatBuilder;

    public NotificationCompatBuilder(NotificationBuilder source) {
        this.compatBuilder = source;
        this.platformBuilder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(source.context, source.channelId)
                : new Notification.Builder(source.context);
        Notification n = source.notification;
        // Copies only these fields and the extras. androidx's NotificationCompatBuilder also
        // carries flags, sound, priority, actions and style, so those settings never reach the
        // platform builder here.
        platformBuilder.setWhen(n.when).setContentTitle(source.contentTitle).setContentText(source.contentText)
                .setContentIntent(source.contentIntent).setLargeIcon(source.largeIcon).setShowWhen(source.showWhen)
                .setLocalOnly(source.localOnly).setColor(source.color).setSmallIcon(n.icon);
        if (source.extras != null) {
            platformBuilder.addExtras(source.extras);
        }
    }

    @Override
    public Notification.Builder getBuilder() {
        return platformBuilder;
    }
}
