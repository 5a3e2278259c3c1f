// Stand-in for Flutter's listenable editing state: the current text state of the view, and the
// plugins listening to it.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;

public class g_2 {
    public u8.m state;
    public final View view;
    public final ArrayList<l_2> listeners = new ArrayList<>();

    public g_2(u8.m state, View view) {
        this.state = state;
        this.view = view;
    }

    public void a(l_2 listener) {
        listeners.add(listener);
    }

    public void e(l_2 listener) {
        listeners.remove(listener);
    }

    public void f(u8.m newState) {
        state = newState;
    }
}
