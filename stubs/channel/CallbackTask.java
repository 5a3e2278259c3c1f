// Stand-in for an RPC callback task: the callback it invokes.
package channel;

import kotlin.jvm.functions.Function0;

public class CallbackTask {
    public final Function0<?> callback;

    public CallbackTask(Function0<?> callback) {
        this.callback = callback;
    }
}
