// Stand-in for the geolocator plugin's foreground notification options.
package f2;

import com.google.android.gms.internal.firebase_auth_api.s0_2;

public final class b_2 {
    public final String title;
    public final String text;
    /** The notification channel name. */
    public final String f;
    public final s0_2 icon;
    public final boolean wifiLock;
    public final boolean wakeLock;
    public final boolean ongoing;
    public final Integer color;

    public b_2(final String title, final String text, final String channelName, final s0_2 icon, final boolean wifiLock, final boolean wakeLock, final boolean ongoing, final Integer color) {
        this.title = title;
        this.text = text;
        this.f = channelName;
        this.icon = icon;
        this.wifiLock = wifiLock;
        this.wakeLock = wakeLock;
        this.ongoing = ongoing;
        this.color = color;
    }
}
