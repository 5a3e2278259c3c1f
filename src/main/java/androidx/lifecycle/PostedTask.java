/*
 * A Runnable that holds a target and an integer kind. Its run method picks one of many unrelated
 * actions by kind and casts the target to the type that action needs. LiveData.postValue posts
 * kind 0 to hand a pending value to setValue on the main thread. Kind 7 works through a queue and,
 * once the queue is empty, posts a kind 6 task that points back at itself. Two extra constructors
 * fix the kind at 3 or 4 and check their argument for null. Kind and target are final, so a task
 * takes the same branch every time it runs.
 */
package androidx.lifecycle;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import rpc.CallStatus;

import channel.StreamState;
import channel.ManagerTask;
import channel.CallHolder;
import channel.Reconnector;
import channel.MessageTask;
import channel.EndpointRunnable;
import channel.QueuedMessage;
import channel.EndpointHolder;
import channel.ChannelManager;
import channel.DeferredTask;
import channel.ChannelEndpoint;
import channel.ClosableTransport;

// Runs one of several small tasks on its target, selected by its kind.
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object b;

    /**
     * The kind picks the case in run, and the target must be the type that case casts to, or run
     * throws ClassCastException. A kind outside 0 to 25 falls to the default case.
     */
    public PostedTask(Object target, int kind) {
        this.kind = kind;
        this.b = target;
    }

    /**
     * Each case casts b to the type its kind expects. Any kind not listed runs the pending
     * fragment transactions.
     */
    public final void run() {
        switch (this.kind) {
            case 0:
                // LiveData.postValue posts this case. Resetting pendingData lets the next
                // postValue schedule a fresh task.
                LiveData liveData = (LiveData) this.b;
                Object value;
                // The pending value is read and reset to LiveData.NOT_SET under the same lock, so
                // it is handed off only once. setValue is called after the lock is released.
                synchronized (liveData.dataLock) {
                    value = liveData.pendingData;
                    liveData.pendingData = LiveData.NOT_SET;
                }
                liveData.setValue(value);
                return;
            case 1:
                ((com.google.android.gms.common.api.internal.t_2) this.b).c();
                return;
            case 2:
                signin.SignOutListener listener = (signin.SignOutListener) this.b;
                com.google.android.gms.common.api.internal.t_2 gmsConnection = (com.google.android.gms.common.api.internal.t_2) listener.connection;
                api.ApiClient client = gmsConnection.b;
                // The reason given to disconnect starts with the client's runtime class name.
                String name = client.getClass().getName();
                // The cast requires the client to be a BaseClient.
                api.BaseClient baseClient = (api.BaseClient) client;
                baseClient.disconnect(name.concat(" disconnecting because it was signed out."));
                return;
            case 3:
                ((com.google.android.gms.common.api.internal.f0_2) this.b).j.e(new connection.ConnectionStatus(4, null, null));
                return;
            case 4:
                throw null;
            case 5:
                TaskCompletionSource taskSource = (TaskCompletionSource) this.b;
                // The task that timed out fails with an IOException whose message is TIMEOUT.
                IOException exception = new IOException("TIMEOUT");
                // trySetException returns false if the task has already completed, so "No
                // response" is logged only when the timeout wins.
                boolean failed = taskSource.trySetException(exception);
                if (failed) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            // Kind 7 posts this case with itself as the target, so the WorkProcessor is reached
            // through that task's own target.
            case 6:
                ((io.flutter.plugins.firebase.messaging.a_2) ((support.WorkProcessor) ((PostedTask) this.b).b).service).c();
                return;
            case 7:
                // Handles queued work items until none remain, then finishes on the handler thread.
                while (true) {
                    support.WorkProcessor processor = (support.WorkProcessor) this.b;
                    io.flutter.plugins.firebase.messaging.a_2 jobService = (io.flutter.plugins.firebase.messaging.a_2) processor.service;
                    // With a null source, only the fallback list is used.
                    work.WorkSource source = jobService.a;
                    // Items from the source are taken first. The list jobService.e is a fallback
                    // and is read under its own lock.
                    work.WorkItem item = source != null ? source.dequeue() : null;
                    if (item == null) {
                        synchronized (jobService.e) {
                            if (jobService.e.size() > 0) {
                                item = (work.WorkItem) jobService.e.remove(0);
                            } else {
                                item = null;
                            }
                        }
                    }
                    if (item != null) {
                        FlutterFirebaseMessagingBackgroundService service = (FlutterFirebaseMessagingBackgroundService) processor.service;
                        Intent intent = item.getIntent();
                        FlutterFirebaseMessagingBackgroundService.x.getClass();
                        // A stored handle of 0 means no background handler was registered. In that
                        // case the item is only logged and then completed.
                        if (holder.AppContextStore.context.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).getLong("callback_handle", 0L) != 0L) {
                            List queue = FlutterFirebaseMessagingBackgroundService.w;
                            boolean queued = false;
                            // Until the flag in x is set, intents are parked in w instead of being
                            // dispatched. The check and the add share the lock on w.
                            synchronized (queue) {
                                if (!FlutterFirebaseMessagingBackgroundService.x.b.get()) {
                                    Log.i("FLTFireMsgService", "Service has not yet started, messages will be queued.");
                                    queue.add(intent);
                                    queued = true;
                                }
                            }
                            if (!queued) {
                                // This worker blocks until the latch handed to the main-thread
                                // runnable reaches zero, so items are handled one at a time. An
                                // interrupt ends the wait early, and processing continues with the
                                // next item.
                                CountDownLatch countDownLatch = new CountDownLatch(1);
                                // The runnable is posted to the service's main looper and carries
                                // both the intent and the latch.
                                new Handler(service.getMainLooper()).post(new dispatch.DispatchRunnable(1, intent, countDownLatch));
                                try {
                                    countDownLatch.await();
                                } catch (InterruptedException interrupted) {
                                    Log.i("FLTFireMsgService", "Exception waiting to execute Dart callback", interrupted);
                                }
                            }
                        } else {
                            Log.w("FLTFireMsgService", "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
                        }
                        // The item is completed on every path, whether it was dispatched, queued
                        // or dropped.
                        item.complete();
                    } else {
                        // Both sources are empty, so a kind 6 task that targets this one is posted
                        // to the processor's handler and this run ends. This is the loop's only
                        // exit.
                        processor.handler.post(new PostedTask(this, 6));
                        return;
                    }
                }
            case 8:
                // Holding wakeLock.lock makes the held check, the clear and the forced release one
                // step relative to any other code that takes the same lock.
                power.WakeLockHandle wakeLock = (power.WakeLockHandle) this.b;
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        // If clear leaves the lock held, the count is forced to 1 so that a single
                        // release frees it.
                        wakeLock.clear();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 9:
                ((channel.TimeoutTask) this.b).handler.onTimeout();
                return;
            case 10:
                ((channel.CallbackTask) this.b).callback.invoke();
                return;
            case 11:
                ChannelEndpoint endpoint = ((channel.EndpointTask) this.b).endpoint;
                ClosableTransport closingTransport = endpoint.closingTransport;
                // Both fields are cleared before shutdown, so the endpoint no longer refers to
                // this transport while it closes.
                endpoint.closingTask = null;
                endpoint.closingTransport = null;
                closingTransport.shutdown(CallStatus.closed.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 12:
                ((com.google.android.gms.common.api.internal.l_2) this.b).a.onTimer();
                return;
            case 13:
                ChannelManager manager = ((ManagerTask) this.b).manager;
                // check runs before any manager state is read.
                manager.context.check();
                if (manager.enabled) {
                    manager.monitor.refresh();
                    return;
                }
                return;
            case 14:
                ChannelEndpoint subchannel = ((EndpointHolder) this.b).endpoint;
                // Shutdown is handed to the endpoint's own executor rather than run on this
                // thread, with ChannelManager.shutdownStatus as the status.
                subchannel.executor.execute(new EndpointRunnable(subchannel, ChannelManager.shutdownStatus, 0));
                return;
            case 15:
                Reconnector reconnector = (Reconnector) this.b;
                // pending is cleared even when the gate is closed and no attempt is made.
                reconnector.pending = null;
                if (reconnector.gate.isOpen()) {
                    reconnector.attempt();
                    return;
                }
                return;
            case 16:
                ((CallHolder) this.b).call.resume();
                return;
            case 17:
                StreamState stream = (StreamState) this.b;
                // A closed stream gets no onReady call.
                if (!stream.closed) {
                    stream.listener.onReady();
                    return;
                }
                return;
            case 18:
                MessageTask messageTask = (MessageTask) this.b;
                // The stream is read from the owner when this task runs, not when the task was
                // built.
                StreamState target = messageTask.owner.stream;
                QueuedMessage message = messageTask.message;
                target.process(message);
                return;
            case 19:
                ((DeferredTask) this.b).execute();
                return;
            case 20:
                state.StateMachine machine = (state.StateMachine) this.b;
                // An inactive machine is left as it is. An active one moves to Phase.Initial with
                // an ok status.
                if (machine.isActive()) {
                    machine.transition(state.Phase.Initial, CallStatus.ok);
                    return;
                }
                return;
            case 21:
                transport.SocketWriter writer = (transport.SocketWriter) this.b;
                transport.ClientTransport clientTransport = writer.transport;
                // The write, the sink close and the socket close each have their own try block. A
                // failure in one step still lets the later steps run, and every IOException goes
                // to onException. An empty buffer is not written.
                try {
                    buffer.ByteSink sink = writer.sink;
                    if (sink != null) {
                        buffer.Bytes pending = writer.buffer;
                        long size = pending.length;
                        if (size > 0) {
                            // write is given the byte count explicitly, here the whole buffer in
                            // one call.
                            sink.write(pending, size);
                        }
                    }
                } catch (IOException e) {
                    clientTransport.onException(e);
                }
                try {
                    // The sink is closed whether or not the write step failed.
                    buffer.ByteSink sinkToClose = writer.sink;
                    if (sinkToClose != null) {
                        sinkToClose.close();
                    }
                } catch (IOException e) {
                    clientTransport.onException(e);
                }
                try {
                    Socket socket = writer.socket;
                    if (socket != null) {
                        // The socket is closed last, after the sink.
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException e) {
                    clientTransport.onException(e);
                    return;
                }
            case 22:
                channel.LimitIncrease increase = (channel.LimitIncrease) this.b;
                long current = increase.limit;
                // This doubles the limit, for example 64 becomes 128. If 2*current overflows to a
                // negative long, max keeps current unchanged. compareAndSet means only a caller
                // that still sees current applies the increase and logs it.
                long increased = Math.max(2 * current, current);
                channel.LimitTracker tracker = increase.tracker;
                if (tracker.value.compareAndSet(current, increased)) {
                    channel.LimitTracker.logger.log(Level.WARNING, "Increased {0} to {1}", new Object[]{tracker.name, Long.valueOf(increased)});
                    return;
                }
                return;
            case 23:
                // executeAndDrain does the work for this case.
                executeAndDrain();
                return;
            case 24:
                fragment.DialogController dialogController = (fragment.DialogController) this.b;
                // The listener gets the dialog that the controller holds.
                dialogController.dismissListener.onDismiss(dialogController.dialog);
                return;
            case 25:
                fragment.Screen screen = (fragment.Screen) this.b;
                // Nothing happens for a screen that has no container.
                if (screen.container != null) {
                    screen.getInfo().getClass();
                    return;
                }
                return;
            default:
                ((fragment.TransactionRunner) this.b).executePending(true);
                return;
        }
    }

    public PostedTask(com.google.android.gms.common.api.internal.f0_2 manager) {
        this.kind = 3;
        // requireNonNull rejects a null manager here, when the task is built, rather than when it
        // runs.
        Objects.requireNonNull(manager);
        this.b = manager;
    }

    public PostedTask(com.google.android.gms.common.api.internal.q_2 owner, com.google.android.gms.common.api.internal.k0_2 task) {
        this.kind = 4;
        // Kind 4 stores only the task. owner is checked for null and then not kept.
        Objects.requireNonNull(owner);
        this.b = task;
    }

    /**
     * Hands the transport's task to its executor. Then, holding the transport's lock, it sets
     * limit to Integer.MAX_VALUE before calling drain, so drain already runs under that limit, and
     * other code that locks the same object sees both changes together.
     */
    private final void executeAndDrain() {
        ((transport.ClientTransport) this.b).executor.execute(((transport.ClientTransport) this.b).task);
        synchronized (((transport.ClientTransport) this.b).lock) {
            ((transport.ClientTransport) this.b).limit = Integer.MAX_VALUE;
            ((transport.ClientTransport) this.b).drain();
        }
    }
}
