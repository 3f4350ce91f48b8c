package app.guide;

/**
 * The state of the last junk scan: whether one finished and how much junk it found. The junk
 * shortcuts open the cleaner only when there is junk to clean, otherwise the zero-result page.
 */
public class ScanState {

    private static final ScanState INSTANCE = new ScanState();

    private boolean junkScanFinished = false;
    private long junkSize = 0;

    public static ScanState getInstance() {
        return INSTANCE;
    }

    /**
     * Records a finished junk scan and the bytes it found.
     */
    public synchronized void onJunkScanFinished(long size) {
        junkScanFinished = true;
        junkSize = size;
    }

    public synchronized boolean canClean() {
        return junkScanFinished && junkSize > 0;
    }
}
