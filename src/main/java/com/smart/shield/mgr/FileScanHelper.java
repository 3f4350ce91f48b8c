/*
 * Walks external storage depth first and sorts what it finds into junk. traverse pops directories
 * from a stack, hands each plain file to an IRecursiveTraverser and stops on a false return or
 * when the visitor's time budget runs out. JunkScan is such a visitor: it snapshots the installed
 * packages when built, maps each file to the folder or file it belongs to, and adds the file's
 * bytes to one JunkInfo per path. findAppFolders and getPackageName answer single questions
 * without a walk.
 */
package com.smart.shield.mgr;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.smart.shield.MyApp;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.guide.FileUtils;
import app.guide.JunkInfo;

/**
 * Walks external storage file by file.
 */
public class FileScanHelper {

    /**
     * Visitor of a walk. The walk stops when it returns false, or when executeMaxTime ms have
     * passed; then the directories not walked yet are reported.
     */
    public interface IRecursiveTraverser {
        boolean isFindFileThenContinue(File file);

        void onScanEnd();

        void leftOutTimeUnscanned(List<File> unScanedDir);

        long executeMaxTime();
    }

    /**
     * The folders on storage where apps keep their own files, one sub-folder per package.
     */
    static final String[] APP_FOLDERS = {"Android/data", "Android/obb", "Android/media"};

    /**
     * Finds junk while walking: folders named cache, folders of packages that are no longer
     * installed, and APK files, each as one JunkInfo with the bytes under it.
     */
    public static class JunkScan implements IRecursiveTraverser {
        /**
         * Absolute path of getInstance().getRoot(), the same root traverse starts at, so every
         * visited path begins with it plus a slash.
         */
        private final String root;
        /**
         * Snapshot taken in the constructor; an app installed or removed during the walk is judged
         * by the old set.
         */
        private final Set<String> installed = new HashSet<String>();
        private final long maxTime;
        /**
         * Keyed by junk path; insertion order keeps results in the order first found, and repeat
         * hits add to the same entry.
         */
        private final Map<String, JunkInfo> junks = new LinkedHashMap<String, JunkInfo>();
        /**
         * Volatile so a cancel from another thread is seen by the walking thread at its next file.
         */
        private volatile boolean canceled;
        private int fileCount;
        private boolean timedOut;

        public JunkScan(Context context, long maxTime) {
            this.root = getInstance().getRoot().getAbsolutePath();
            this.maxTime = maxTime;
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                installed.add(info.packageName);
            }
        }

        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isFindFileThenContinue(File file) {
            fileCount++;
            // Path relative to the root, split into folders and the file name;
            // root/Android/data/com.x/files/a.txt gives Android, data, com.x, files, a.txt.
            String[] segs = file.getAbsolutePath().substring(root.length() + 1).split("/");
            // Four or more segments means the file lies inside a package folder of an app folder;
            // in that example, with com.x not installed, the bytes go to root/Android/data/com.x.
            // This check comes first, so a cache folder of a removed app counts as residual.
            if (segs.length >= 4 && isAppFolder(segs[0] + "/" + segs[1])
                    && !installed.contains(segs[2])) {
                add(segs, 2, JunkInfo.TYPE_RESIDUAL, file.length());
                return !canceled;
            }
            // Only folder segments are checked, not the file name, and the outermost cache folder
            // wins: DCIM/.cache/x/y.jpg is counted under root/DCIM/.cache. An APK inside such a
            // folder counts as cache.
            for (int i = 0; i < segs.length - 1; i++) {
                if (segs[i].equalsIgnoreCase("cache") || segs[i].equalsIgnoreCase(".cache")) {
                    add(segs, i, JunkInfo.TYPE_CACHE, file.length());
                    return !canceled;
                }
            }
            if (file.getName().toLowerCase().endsWith(".apk")) {
                // For an APK the entry path is the file itself.
                add(segs, segs.length - 1, JunkInfo.TYPE_APK, file.length());
            }
            return !canceled;
        }

        /**
         * Rebuilds root plus segments 0 through last as the entry key; the type of the first hit
         * for a path stays, and later hits only add bytes.
         */
        private void add(String[] segs, int last, int type, long bytes) {
            StringBuilder path = new StringBuilder(root);
            for (int i = 0; i <= last; i++) {
                path.append('/').append(segs[i]);
            }
            JunkInfo info = junks.get(path.toString());
            if (info == null) {
                info = new JunkInfo(path.toString(), 0, type);
                junks.put(path.toString(), info);
            }
            info.addSize(bytes);
        }

        @Override
        public void onScanEnd() {
        }

        @Override
        public void leftOutTimeUnscanned(List<File> unScanedDir) {
            // Only marks the timeout; the list of unscanned directories is not kept.
            timedOut = true;
        }

        @Override
        public long executeMaxTime() {
            return maxTime;
        }

        public List<JunkInfo> getJunks() {
            // A copy, so the caller can change it without touching the scan's map.
            return new ArrayList<JunkInfo>(junks.values());
        }

        public long getTotalSize() {
            long size = 0;
            for (JunkInfo info : junks.values()) {
                size += info.getSize();
            }
            return size;
        }

        public int getFileCount() {
            return fileCount;
        }

        /**
         * Whether the time limit cut the walk short.
         */
        public boolean isTimedOut() {
            return timedOut;
        }
    }

    /**
     * Exact, case-sensitive match against the first two path segments.
     */
    private static boolean isAppFolder(String folder) {
        for (String appFolder : APP_FOLDERS) {
            if (appFolder.equals(folder)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The package's own folders that exist on storage, e.g. what an uninstall left behind.
     */
    public List<JunkInfo> findAppFolders(String pkg) {
        // One entry per app folder that is a directory for pkg, sized by FileUtils.getSize; the
        // list is empty when none exists.
        List<JunkInfo> found = new ArrayList<JunkInfo>();
        for (String appFolder : APP_FOLDERS) {
            File dir = new File(new File(getRoot(), appFolder), pkg);
            if (dir.isDirectory()) {
                found.add(new JunkInfo(dir.getAbsolutePath(), FileUtils.getSize(dir), JunkInfo.TYPE_RESIDUAL));
            }
        }
        return found;
    }

    private static FileScanHelper mInstance;

    public static synchronized FileScanHelper getInstance() {
        if (mInstance == null) {
            mInstance = new FileScanHelper();
        }
        return mInstance;
    }

    public File getRoot() {
        // Resolved on each call rather than cached.
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Depth first over the storage root, on the caller's thread; onScanEnd comes last however the
     * walk ends.
     */
    public void traverse(IRecursiveTraverser visitor) {
        // The time limit is checked once per directory, so one large directory can run past the
        // budget.
        long start = System.currentTimeMillis();
        Deque<File> dirs = new ArrayDeque<File>();
        dirs.push(getRoot());
        while (!dirs.isEmpty()) {
            if (System.currentTimeMillis() - start > visitor.executeMaxTime()) {
                // The stack still holds the directories not listed yet; the visitor gets a copy of
                // them.
                visitor.leftOutTimeUnscanned(new ArrayList<File>(dirs));
                break;
            }
            File[] children = dirs.pop().listFiles();
            // listFiles gives null for an unreadable directory or an I/O error; that directory is
            // skipped.
            if (children == null) {
                continue;
            }
            boolean goOn = true;
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subdirectories are pushed and walked after this directory's files, the last
                    // pushed first.
                    dirs.push(child);
                } else if (!visitor.isFindFileThenContinue(child)) {
                    goOn = false;
                    break;
                }
            }
            if (!goOn) {
                break;
            }
        }
        visitor.onScanEnd();
    }

    /**
     * The package an APK file installs, or null for any other file.
     */
    public static String getPackageName(File file) {
        if (!file.getName().toLowerCase().endsWith(".apk")) {
            return null;
        }
        Context context = MyApp.getContext();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, which
        // gives null here.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        return info == null ? null : info.packageName;
    }
}
