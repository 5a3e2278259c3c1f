package androidx.lifecycle;

import android.app.Application;

// A view model that holds the Application.
public class a_2 extends u0_2 {
    public final Application a;

    public a_2(Application application) {
        this.a = application;
    }
}
