// Stand-in for JobIntentService's command processor: the service whose work it handles and the
// handler it finishes on.
package support;

import android.os.Handler;

public final class WorkProcessor {
    public final Object service;
    public final Handler handler;

    public WorkProcessor(Object service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }
}
