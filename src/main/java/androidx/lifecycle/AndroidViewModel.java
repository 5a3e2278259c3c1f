/*
 * A ViewModel base that keeps the Application it is built with; AndroidViewModelFactory supplies
 * it through the one-argument constructor.
 */
package androidx.lifecycle;

import android.app.Application;

// A view model that holds the Application.
public class AndroidViewModel extends ViewModel {
    public final Application application;

    public AndroidViewModel(Application application) {
        this.application = application;
    }
}
