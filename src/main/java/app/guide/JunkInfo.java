/*
 * A plain holder: path and type are fixed, while size can grow through addSize as more bytes are
 * found for the same item.
 */
package app.guide;

/**
 * One junk item found on storage: a folder or file with its size in bytes.
 */
public class JunkInfo {
    /**
     * The type is one of these three constants; nothing in the class checks it.
     */
    public static final int TYPE_CACHE = 0;
    public static final int TYPE_RESIDUAL = 1;
    public static final int TYPE_APK = 2;

    private final String path;
    private long size;
    private final int type;

    public JunkInfo(String path, long size, int type) {
        this.path = path;
        this.size = size;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void addSize(long bytes) {
        size += bytes;
    }

    public int getType() {
        return type;
    }
}
