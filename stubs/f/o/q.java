/*
 * A single volatile field, so a value set by i() on one thread is seen by d() on another.
 */
package f.o;

/**
 * Stand-in for the shrunk MutableLiveData: it holds the latest value posted. Nothing observes it in
 * this app, so no observer is notified.
 */
public class q<T> {
    private volatile T value;

    /** Posts a value from any thread. */
    public void i(T value) { this.value = value; }

    public T d() { return value; }
}
