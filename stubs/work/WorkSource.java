// Stand-in for JobIntentService's work source: the next item, or null when there is none.
package work;

public interface WorkSource {
    WorkItem dequeue();
}
