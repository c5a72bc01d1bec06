/*
 * Base for notification styles: links itself to a NotificationBuilder, and supplies the apply step
 * plus prepare/finish hooks that build() runs around the platform build.
 */
package app.compat;

import android.os.Bundle;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

public abstract class NotificationStyle {
    public NotificationBuilder builder;

    /**
     * This identity check and the one in setStyle mean linking either side first stops after one
     * round trip.
     */
    public final void attachBuilder(NotificationBuilder builder) {
        if (this.builder != builder) {
            this.builder = builder;
            if (this.builder != null) {
                this.builder.setStyle(this);
            }
        }
    }

    /**
     * The compat template key is written only when a subclass returns a non-null template.
     */
    public void addCompatExtras(Bundle extras) {
        String template = getTemplate();
        if (template != null) {
            extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template);
        }
    }

    /**
     * Template name stored in the notification extras, or null for none.
     */
    public String getTemplate() { return null; }

    public void onPrepare() {
    }

    public void onFinish() {
    }

    public abstract void apply(NotificationBuilderWithBuilderAccessor builder);
}
