// Stand-in for the Firebase messaging plugin's work-queue service (a JobIntentService): its work
// source, the fallback list of items, and c() which finishes the work.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;

import java.util.ArrayList;

import work.WorkItem;
import work.WorkSource;

public abstract class a_2 extends Service {
    public WorkSource a;
    public final ArrayList<WorkItem> e = new ArrayList<>();

    /** All work is done: the service stops itself. */
    public void c() {
        stopSelf();
    }
}
