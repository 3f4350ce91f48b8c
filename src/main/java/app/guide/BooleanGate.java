/*
 * A flag that threads can wait on and that can be re-armed. await blocks until signal sets the
 * flag, and reset clears it so that later awaits block again. All methods synchronize on the
 * instance, so wait() inside await releases the monitor that signal needs.
 */
package app.guide;

public class BooleanGate {
    private volatile boolean signaled;
    public synchronized void setSignaled(boolean signalled) {
        if (signalled) {
            signal();
        } else {
            reset();
        }
    }

    public synchronized void signal() {
        boolean prev = signaled;
        signaled = true;
        // Wakes every waiter, and only on a false-to-true change.
        if (!prev)
            notifyAll();
    }

    public synchronized void reset() {
        signaled = false;
    }

    public synchronized void await() throws InterruptedException {
        while (!signaled)
            wait();
    }
}
