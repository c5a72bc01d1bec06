/*
 * Gathers notification settings in public fields, with defaults set in the constructor, and turns
 * them into a platform Notification in build(). build() wraps this object in a
 * NotificationCompatBuilder, which produces the platform builder. A style, if set, gets apply,
 * then onPrepare before the platform build, and onFinish after it. It then writes its compat
 * extras into the finished notification's extras. setStyle and NotificationStyle.attachBuilder
 * call each other so that the builder and the style end up pointing at one another.
 */
package app.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

import app.compat.NotificationCompatBuilder;
import androidx.core.app.Person;

/**
 * Builds a {@link Notification} from the collected fields and an optional style.
 */
public final class NotificationBuilder {
    /**
     * The maximum length for CharSequences accepted by Builder methods.
     * Longer CharSequences will be truncated.
     */
    static final int MAX_CHARSEQUENCE_LENGTH = 1024 * 5;

    public Context context;

    public Notification notification;
    @Deprecated
    public ArrayList<String> legacyPeople;

    public CharSequence contentTitle;
    public CharSequence contentText;
    public String channelId;
    public Bundle extras;
    
    public int color;

    public PendingIntent contentIntent;

    public boolean showWhen;

    public Bitmap largeIcon;

    public ArrayList<NotificationAction> actions;

    public ArrayList<Person> people;

    public boolean localOnly;

    public boolean showTimestamp;

    public NotificationStyle style;

    public ArrayList<NotificationAction> invisibleActions;

    public NotificationBuilder(Context context, String channelId) {
        notification = new Notification();
        this.context = context;
        this.channelId = channelId;

        // Defaults for the underlying notification
        notification.when = System.currentTimeMillis();
        // STREAM_DEFAULT leaves the sound stream to the platform unless a later setting changes
        // it.
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        actions = new ArrayList<>();

        people = new ArrayList<>();
        invisibleActions = new ArrayList<>();
        showWhen = true;
        localOnly = false;
        color = 0;

        legacyPeople = new ArrayList<>();
        showTimestamp = true;
    }

    /**
     * Ensures that CharSequences passed to Builder methods conform to the maximum
     * length restriction. Truncates CharSequences that are longer than
     * {@code MAX_CHARSEQUENCE_LENGTH} and returns the result.
     */
    public static CharSequence truncateText(CharSequence text) {
        // A 6000-character title is cut to its first 5120 characters (1024 * 5), while null or
        // shorter text is returned unchanged.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            text = text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public final NotificationBuilder setStyle(NotificationStyle style) {
        // The identity check ends the mutual call with attachBuilder. The field is set first, so
        // when attachBuilder calls back here with the same style, this test fails and the
        // recursion stops. Passing null clears only this side, and the old style keeps its builder
        // reference.
        if (this.style != style) {
            this.style = style;
            if (this.style != null) {
                this.style.attachBuilder(this);
            }
        }
        return this;
    }

    public final Notification build() {
        NotificationCompatBuilder builder = new NotificationCompatBuilder(this);
        // The style is read back through the compat builder, not from this object's field, so
        // apply and the later hooks use whatever that builder holds.
        NotificationStyle style = builder.compatBuilder.style;
        if (style != null) {
            style.apply(builder);
        }
        if (style != null) {
            style.onPrepare();
        }
        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            notification = builder.platformBuilder.build();
        } else {
            notification = builder.platformBuilder.build();
        }
        if (style != null) {
            style.onFinish();
        }
        // Compat extras are added after the platform build, so the template name lands in the
        // finished notification. They are skipped when that notification has no extras bundle.
        if (style != null) {
            Bundle extras2 = notification.extras;
            if (extras2 != null) {
                style.addCompatExtras(extras2);
            }
        }
        return notification;
    }
}
