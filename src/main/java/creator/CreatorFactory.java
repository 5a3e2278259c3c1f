/*
 * Rebuilds a ResultReceiver from a Parcel by reading one strong binder and resolving it through
 * ResultStub.asInterface; kind is stored but never consulted here.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ResultReceiver;
import app.ipc.ResultStub;

/** Reads a ResultReceiver back from a Parcel (kind 27, the only kind used). */
public final class CreatorFactory implements Parcelable.Creator<ResultReceiver> {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ResultReceiver createFromParcel(Parcel parcel) {
        ResultReceiver receiver = new ResultReceiver();
        // The listener is null when the binder read is null or is not a local stub.
        receiver.listener = ResultStub.asInterface(parcel.readStrongBinder());
        return receiver;
    }

    @Override
    public ResultReceiver[] newArray(int size) {
        return new ResultReceiver[size];
    }
}
