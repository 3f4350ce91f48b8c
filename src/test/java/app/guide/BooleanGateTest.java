/*
 * Checks that one signal on a BooleanGate releases all threads blocked in await, not only one.
 */
package app.guide;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class BooleanGateTest {

    @Test
    public void signalWakesEveryWaiter() throws Exception {
        final BooleanGate gate = new BooleanGate();
        Thread[] waiters = new Thread[2];
        for (int i = 0; i < waiters.length; i++) {
            waiters[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        gate.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
            waiters[i].start();
        }
        // Polls every 5 ms until both threads are WAITING, so signal comes after both block and an
        // early return cannot pass the test.
        while (waiters[0].getState() != Thread.State.WAITING || waiters[1].getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        gate.signal();
        for (Thread waiter : waiters) {
            // Each thread gets up to 2000 ms to finish after the signal.
            waiter.join(2000);
            assertFalse(waiter.isAlive());
            waiter.interrupt();
        }
    }
}
