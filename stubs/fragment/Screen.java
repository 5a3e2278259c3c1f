// Stand-in for an AndroidX Fragment: its container view and its info, made when first asked for.
package fragment;

import android.os.Bundle;
import android.view.ViewGroup;

public class Screen {
    public ViewGroup container;
    private Bundle info;

    public Bundle getInfo() {
        if (info == null) {
            info = new Bundle();
        }
        return info;
    }
}
