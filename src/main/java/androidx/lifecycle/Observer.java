/*
 * Receives each value that LiveData.considerNotify delivers to it.
 */
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
