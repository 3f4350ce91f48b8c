/*
 * Lays out files on storage, walks them with a FileScanHelper.JunkScan, and checks the junk it
 * found, its byte and file totals, and ScanState's lookup of a removed app's leftovers. describe
 * strips the storage root and sorts the entries, so the order of the walk does not matter. A
 * second test gives the scan a negative time budget and expects it to stop before counting
 * anything.
 */
package com.smart.shield.mgr;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.guide.JunkInfo;
import app.guide.ScanState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileScanHelperTest {

    private static String describe(List<JunkInfo> junks) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<String> items = new ArrayList<>();
        for (JunkInfo junk : junks) {
            // Each entry reads as relative path, size, then type. The expected strings use type 0
            // for cache, 1 for a removed app's folder and 2 for an APK.
            items.add(junk.getPath().substring(root.length()) + " " + junk.getSize() + " " + junk.getType());
        }
        java.util.Collections.sort(items);
        return items.toString();
    }

    @Test
    public void junkIsCacheFoldersRemovedAppsFoldersAndApks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo kept = new PackageInfo();
        kept.packageName = "com.example.kept";
        // Only com.example.kept is installed. Its cache folder is junk but its files folder is
        // not, while every folder of com.example.gone counts as a leftover.
        shadowOf(context.getPackageManager()).installPackage(kept);
        ScanFixture.file("Android/data/com.example.kept/cache/a", 10);
        ScanFixture.file("Android/data/com.example.kept/cache/sub/b", 5);
        ScanFixture.file("Android/data/com.example.kept/files/keep", 7);
        ScanFixture.file("Android/data/com.example.gone/files/c", 20);
        ScanFixture.file("Android/obb/com.example.gone/main.obb", 3);
        ScanFixture.file(".cache/d", 4);
        ScanFixture.file("Download/setup.apk", 30);
        ScanFixture.file("Music/song.mp3", 40);

        FileScanHelper.JunkScan scan = new FileScanHelper.JunkScan(context, 60000);
        FileScanHelper.getInstance().traverse(scan);

        // Trace: kept cache 10+5=15, gone data 20, gone obb 3, .cache 4, setup.apk 30. Summed,
        // 15+20+3+4+30 gives 72. The file count of 8 is every file made here, junk or not,
        // including keep and song.mp3.
        assertEquals("[/.cache 4 0, /Android/data/com.example.gone 20 1, /Android/data/com.example.kept/cache 15 0, "
                + "/Android/obb/com.example.gone 3 1, /Download/setup.apk 30 2]", describe(scan.getJunks()));
        assertEquals(72, scan.getTotalSize());
        assertEquals(8, scan.getFileCount());
        assertEquals("[/Android/data/com.example.gone 20 1, /Android/obb/com.example.gone 3 1]",
                describe(ScanState.getInstance().findResidualJunks("com.example.gone", context)));
    }

    @Test
    public void walkPastItsTimeReportsTheDirectoriesLeft() throws Exception {
        ScanFixture.file("Download/x.apk", 1);
        // A budget of -1 is already spent when the walk begins, so it times out with no file
        // counted.
        FileScanHelper.JunkScan scan = new FileScanHelper.JunkScan(RuntimeEnvironment.getApplication(), -1);
        FileScanHelper.getInstance().traverse(scan);

        assertTrue(scan.isTimedOut());
        assertEquals(0, scan.getFileCount());
    }
}
