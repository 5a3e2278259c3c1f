// Stand-in for AndroidX DialogFragment's dialog and its dismiss listener.
package fragment;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogController {
    public final Dialog dialog;
    public final DialogInterface.OnDismissListener dismissListener;

    public DialogController(Dialog dialog, DialogInterface.OnDismissListener dismissListener) {
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }
}
