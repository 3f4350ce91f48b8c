/*
 * Holds one process-wide list of the junk found by the last finished scan. A finished scan
 * replaces the list, cleaning removes from it, and canClean tells whether any is left. The list is
 * copied on the way in and on the way out, so no caller shares it, and the synchronized methods
 * keep readers and writers on one lock.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.mgr.FileScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the last finished junk scan: the junk it found. The junk
 * shortcuts open the cleaner only when there is junk to clean, otherwise the zero-result page.
 */
public class ScanState {

    private static final ScanState INSTANCE = new ScanState();

    private List<JunkInfo> junks = new ArrayList<JunkInfo>();

    public static ScanState getInstance() {
        return INSTANCE;
    }

    /**
     * Records a finished junk scan and the junk it found.
     */
    public synchronized void onJunkScanFinished(List<JunkInfo> found) {
        junks = new ArrayList<JunkInfo>(found);
    }

    public synchronized boolean canClean() {
        return !junks.isEmpty();
    }

    /**
     * The junk the last finished scan found.
     */
    public synchronized List<JunkInfo> getJunks() {
        return new ArrayList<JunkInfo>(junks);
    }

    /**
     * What an uninstalled package left on storage: its folders under Android/data, obb and media.
     */
    public List<JunkInfo> findResidualJunks(String pkg, Context context) {
        // Uses neither context nor the stored list; the answer comes straight from the file
        // scanner.
        return FileScanHelper.getInstance().findAppFolders(pkg);
    }

    /**
     * Forgets the junk just cleaned, so the shortcuts open the cleaner only while some is left.
     */
    public synchronized void removeJunks(List<JunkInfo> cleaned) {
        // Removal matches items by JunkInfo equality; cleaned items that are not in the list are
        // ignored.
        junks.removeAll(cleaned);
    }
}
