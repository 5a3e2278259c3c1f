/*
 * Runs PostedTask with each kind against its target and checks the effect. Kind 5 fails a pending
 * task with TIMEOUT, 8 releases a wake lock, 7 drains the messaging service's work queue, 21
 * writes bytes to a socket and 22 raises a limit. LiveData postValue is checked first, with the
 * main looper idled after each post so the hand-off runs.
 */
package androidx.lifecycle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;

import buffer.ByteSink;
import buffer.Bytes;
import channel.LimitIncrease;
import channel.LimitTracker;
import com.google.android.gms.tasks.TaskCompletionSource;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.io.PipedOutputStream;
import java.net.Socket;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import power.WakeLockHandle;
import support.WorkProcessor;
import transport.ClientTransport;
import transport.SocketWriter;
import work.WorkItem;

@RunWith(RobolectricTestRunner.class)
public class PostedTasksTest {
    @Test
    public void eachKindActsOnItsTarget() {
        LiveData live = new LiveData();
        live.postValue("a");
        shadowOf(getMainLooper()).idle();
        live.postValue("b"); // posted only if the first hand-off reset pendingData
        shadowOf(getMainLooper()).idle();
        assertEquals("b", live.data);

        TaskCompletionSource pending = new TaskCompletionSource();
        new PostedTask(pending, 5).run();
        assertEquals("TIMEOUT", pending.getException().getMessage());
        WakeLockHandle held = new WakeLockHandle("sync");
        held.acquire();
        new PostedTask(held, 8).run();
        assertFalse(held.isHeld());

        FlutterFirebaseMessagingBackgroundService service =
                Robolectric.setupService(FlutterFirebaseMessagingBackgroundService.class);
        holder.AppContextStore.context = service.getApplication();
        // Set-up for the drain: the application context store and a stored callback handle of 7 in
        // the messaging preferences.
        service.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit().putLong("callback_handle", 7L).commit();
        PostedTask drain = new PostedTask(new WorkProcessor(service, new Handler(getMainLooper())), 7);
        WorkItem queued = new WorkItem(new Intent()), started = new WorkItem(new Intent());
        service.e.add(queued);
        // The first drain runs before x.b is set, and its intent is expected in w.
        drain.run();
        FlutterFirebaseMessagingBackgroundService.x.b.set(true);
        service.e.add(started);
        Thread.currentThread().interrupt(); // ends the wait for the main thread at once
        drain.run();
        // Idling runs anything posted to the main looper before the lists and completions are
        // checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(queued.getIntent()), FlutterFirebaseMessagingBackgroundService.w);
        assertEquals(List.of(started.getIntent()), FlutterFirebaseMessagingBackgroundService.x.delivered);
        // Both items must be completed and the service must have stopped itself.
        assertTrue(queued.completed && started.completed && shadowOf(service).isStoppedBySelf());

        ClientTransport transport = new ClientTransport(null, null);
        Socket socket = new Socket();
        ByteSink unconnected = new ByteSink(new PipedOutputStream());
        // An unconnected PipedOutputStream throws IOException on write, so this one-byte write
        // fails, records one error and closes the socket.
        new PostedTask(new SocketWriter(transport, unconnected, new Bytes(new byte[] {1}), socket), 21).run();
        new PostedTask(new SocketWriter(transport, unconnected, new Bytes(new byte[0]), null), 21).run();
        assertEquals(1, transport.errors.size()); // the empty one is not written
        assertTrue(socket.isClosed());

        LimitTracker tracker = new LimitTracker("window", 64);
        new PostedTask(new LimitIncrease(tracker, 64), 22).run();
        new PostedTask(new LimitIncrease(tracker, 32), 22).run(); // stale
        // 64 plus 64 gives 128; the second increase leaves it there.
        assertEquals(128, tracker.value.get());
    }
}
