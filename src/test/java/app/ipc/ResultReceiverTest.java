/*
 * Checks that a ResultReceiver written to a Parcel and read back in the same process sends
 * straight to the original's onReceiveResult.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {
    @Test
    public void aCopyReadFromAParcelSendsToTheOriginal() {
        List<Object> received = new ArrayList<>();
        ResultReceiver original = new ResultReceiver() {
            @Override
            public void onReceiveResult(int code, Bundle data) {
                received.add(code);
                received.add(data.getString("pedido"));
            }
        };
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Written twice so the second binder can be read raw and compared with the copy's
        // listener: both are the same stub.
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        IBinder second = parcel.readStrongBinder();
        parcel.recycle();

        assertSame(copy.listener.asBinder(), second);
        Bundle data = new Bundle();
        data.putString("pedido", "42");
        // Delivery is synchronous, so the received list is filled before the assertion.
        copy.listener.send(7, data);
        assertEquals(List.of(7, "42"), received);
    }
}
