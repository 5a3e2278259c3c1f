// Stand-in for the Firebase messaging plugin's holder of the application context.
package holder;

import android.content.Context;

public final class AppContextStore {
    public static Context context;
}
