/*
 * Sends this receiver across processes as a binder rather than as field data. writeToParcel
 * creates a ResultStub wrapping it on the first write and reuses that stub afterward.
 */
package app.ipc;

import creator.CreatorFactory;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new CreatorFactory(27);
    public ResultListener listener;

    public void onReceiveResult(int i, Bundle bundle) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The lock stops concurrent writes from each creating a stub, so every parcel carries the
        // same binder.
        synchronized (this) {
            if (listener == null) {
                listener = new ResultStub(this);
            }
            parcel.writeStrongBinder(listener.asBinder());
        }
    }
}
