// Stand-in for app.compat.l_2, the R8 name of androidx.core.app.NotificationCompatBuilder as app/compat/NotificationBuilder
// uses it: built from the copied NotificationBuilder (the real one takes NotificationCompat.Builder); a the platform
// builder, b the source builder.
package app.compat;

import android.app.Notification;
import android.os.Build;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

public final class l_2 implements NotificationBuilderWithBuilderAccessor {
    public final Notification.Builder a;
    public final NotificationBuilder b;

    public l_2(NotificationBuilder source) {
        this.b = source;
        this.a = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(source.context, source.channelId)
                : new Notification.Builder(source.context);
        Notification n = source.notification;
        a.setWhen(n.when).setContentTitle(source.contentTitle).setContentText(source.contentText)
                .setContentIntent(source.contentIntent).setLargeIcon(source.largeIcon).setShowWhen(source.showWhen)
                .setLocalOnly(source.localOnly).setColor(source.color).setSmallIcon(n.icon);
        if (source.extras != null) {
            a.addExtras(source.extras);
        }
    }

    @Override
    public Notification.Builder getBuilder() {
        return a;
    }
}
