/*
 * Lets the holder of a parceled ResultReceiver send a result code and Bundle back to it.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IInterface;

/** The side of a ResultReceiver that a Parcel carries: sends a result back to the receiver. */
public interface ResultListener extends IInterface {
    void send(int resultCode, Bundle resultData);
}
