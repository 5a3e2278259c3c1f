// Stand-in for JobIntentService's work item: an intent that is completed once handled.
package work;

import android.content.Intent;

public class WorkItem {
    private final Intent intent;
    public boolean completed;

    public WorkItem(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Only sets a flag, unlike JobIntentService's work items, which also notify the system.
     */
    public void complete() {
        completed = true;
    }
}
