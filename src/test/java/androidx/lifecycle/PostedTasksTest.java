package androidx.lifecycle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import power.WakeLockHandle;
import support.WorkProcessor;
import transport.ClientTransport;
import transport.SocketWriter;
import work.WorkItem;

@RunWith(RobolectricTestRunner.class)
public class PostedTasksTest {
    @Test
    public void postedValueIsHandedOffOnceAndTimeoutsFailOnlyWhatIsPending() {
        b0_2 live = new b0_2();
        live.h("a");
        live.h("b");
        shadowOf(getMainLooper()).idle();
        assertEquals("b", live.d);
        assertEquals(0, live.e);
        assertSame(b0_2.k_3, live.f);

        TaskCompletionSource pending = new TaskCompletionSource();
        TaskCompletionSource done = new TaskCompletionSource();
        done.trySetResult("reply");
        new x_2(pending, 5).run();
        new x_2(done, 5).run();
        assertEquals("TIMEOUT", pending.getException().getMessage());
        assertNull(done.getException());
        assertEquals(1, ShadowLog.getLogsForTag("Rpc").size());

        WakeLockHandle held = new WakeLockHandle("sync");
        held.acquire();
        held.acquire();
        new x_2(held, 8).run();
        new x_2(new WakeLockHandle("idle"), 8).run();
        assertFalse(held.isHeld());
        assertEquals(List.of("sync ** IS FORCE-RELEASED ON TIMEOUT **"),
                ShadowLog.getLogsForTag("WakeLock").stream().map(l -> l.msg).toList());
    }

    @Test
    public void messagesAreQueuedUntilStartedThenDispatchedAndWorkFinishes() throws Exception {
        holder.AppContextStore.context = RuntimeEnvironment.getApplication();
        holder.AppContextStore.context.getSharedPreferences("io.flutter.firebase.messaging.callback", 0)
                .edit().putLong("callback_handle", 7L).commit();
        FlutterFirebaseMessagingBackgroundService service =
                Robolectric.setupService(FlutterFirebaseMessagingBackgroundService.class);
        WorkProcessor processor = new WorkProcessor(service, new Handler(getMainLooper()));
        WorkItem fromSource = new WorkItem(new Intent("source"));
        WorkItem fromList = new WorkItem(new Intent("list"));
        List<WorkItem> source = new ArrayList<>(List.of(fromSource));
        service.a = () -> source.isEmpty() ? null : source.remove(0);
        service.e.add(fromList);

        // Not started: both intents wait in w, the source's first.
        new x_2(processor, 7).run();
        assertEquals(List.of(fromSource.getIntent(), fromList.getIntent()), FlutterFirebaseMessagingBackgroundService.w);
        assertTrue(fromSource.completed && fromList.completed);
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Started: the worker waits until the main thread has handed the intent on.
        FlutterFirebaseMessagingBackgroundService.x.b.set(true);
        WorkItem started = new WorkItem(new Intent("started"));
        service.e.add(started);
        Thread worker = new Thread(new x_2(processor, 7));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(getMainLooper()).idle();
            worker.join(10);
        }
        assertEquals(List.of(started.getIntent()), FlutterFirebaseMessagingBackgroundService.x.delivered);
        assertEquals(2, FlutterFirebaseMessagingBackgroundService.w.size());
        assertTrue(started.completed);
    }

    @Test
    public void writerReportsEachFailureAndLimitDoublesOnce() {
        ClientTransport transport = new ClientTransport(Runnable::run, () -> { });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Socket socket = new Socket();
        new x_2(new SocketWriter(transport, new ByteSink(out), new Bytes(new byte[] {1, 2}), socket), 21).run();
        assertArrayEquals(new byte[] {1, 2}, out.toByteArray());
        assertTrue(socket.isClosed());

        IOException broken = new IOException("broken");
        ByteSink failing = new ByteSink(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw broken;
            }
        });
        Socket second = new Socket();
        new x_2(new SocketWriter(transport, failing, new Bytes(new byte[] {1}), second), 21).run();
        new x_2(new SocketWriter(transport, failing, new Bytes(new byte[0]), null), 21).run();
        assertEquals(List.of(broken), transport.errors);
        assertTrue(second.isClosed());

        LimitTracker tracker = new LimitTracker("window", 64);
        List<LogRecord> records = new ArrayList<>();
        java.util.logging.Handler capture = new java.util.logging.Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        LimitTracker.logger.addHandler(capture);
        new x_2(new LimitIncrease(tracker, 64), 22).run();
        new x_2(new LimitIncrease(tracker, 64), 22).run();
        LimitTracker.logger.removeHandler(capture);
        assertEquals(128, tracker.value.get());
        assertEquals(1, records.size());
        assertArrayEquals(new Object[] {"window", 128L}, records.get(0).getParameters());
    }
}
