// Stand-in for the geolocator plugin's foreground notification helper: the notification channel
// and the notification the location service shows in the foreground.
package f2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class a_2 {
    private static final String CHANNEL_ID = "geolocator_channel_01";
    private final Context context;
    public Builder b;

    public a_2(final Context context, final b_2 config) {
        this.context = context;
        b(config, false);
    }

    public void a(final String channelName) {
        context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW));
    }

    /** Rebuilds the notification from the options and, when it is shown, posts it again. */
    public void b(final b_2 config, final boolean visible) {
        final int icon = config.icon == null ? 0 : context.getResources().getIdentifier(config.icon.a, config.icon.b, context.getPackageName());
        b = new Builder(context);
        b.setContentTitle(config.title).setContentText(config.text).setOngoing(config.ongoing)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_menu_mylocation);
        if (config.color != null) {
            b.setColor(config.color);
        }
        if (visible) {
            context.getSystemService(NotificationManager.class).notify(75415, b.a());
        }
    }

    public static final class Builder extends Notification.Builder {
        Builder(final Context context) {
            super(context, CHANNEL_ID);
        }

        public Notification a() {
            return build();
        }
    }
}
