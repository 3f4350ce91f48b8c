/*
 * File helpers built on java.io.File: existence for a path, size and delete over a whole tree, and
 * a hex MD5 that reads the file in 8 KB blocks. Failures come back as null, zero or a smaller byte
 * count instead of an exception.
 */
package app.guide;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File helpers.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Bytes of a file, or of everything under a directory.
     */
    public static long getSize(File file) {
        // A missing path is not a file and lists no children, so it counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Hex MD5 of a file's bytes, or null when it can't be read.
     */
    public static String getFileMd5(String path) {
        if (!exists(path)) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes positive, so byte -1 becomes "ff" rather than
            // a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Deletes a file, or a directory with everything under it; answers the bytes freed.
     */
    public static long delete(File file) {
        long freed = 0;
        // Children go first because a directory can only be deleted once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                freed += delete(child);
            }
        }
        // The length is read before the delete because a deleted file reports 0; a file that fails
        // to delete adds nothing.
        long size = file.isFile() ? file.length() : 0;
        if (file.delete()) {
            freed += size;
        }
        return freed;
    }
}
