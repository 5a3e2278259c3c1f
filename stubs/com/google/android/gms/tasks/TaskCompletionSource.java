// Stand-in for Play services' TaskCompletionSource: completes once, with a result or an exception.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean trySetResult(Object value) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        return true;
    }

    /**
     * Takes a null exception; Play services' version rejects null with an exception.
     */
    public synchronized boolean trySetException(Exception e) {
        if (complete) {
            return false;
        }
        complete = true;
        exception = e;
        return true;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
