/*
 * Wraps a ResultReceiver in a Binder that registers itself under DESCRIPTOR. A binder read back
 * from a Parcel in the same process then resolves to this stub, so send calls the receiver
 * directly on the caller's thread.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/** The receiver's binder: a result sent to it reaches the receiver's onReceiveResult. */
public final class ResultStub extends Binder implements ResultListener {
    static final String DESCRIPTOR = "app.ipc.ResultListener";
    private final ResultReceiver receiver;

    public ResultStub(ResultReceiver receiver) {
        this.receiver = receiver;
        // Without this registration, queryLocalInterface returns null and asInterface yields no
        // listener.
        attachInterface(this, DESCRIPTOR);
    }

    /** The listener behind a binder read out of a Parcel, in this process. */
    public static ResultListener asInterface(IBinder binder) {
        return binder == null ? null : (ResultListener) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        receiver.onReceiveResult(resultCode, resultData);
    }
}
