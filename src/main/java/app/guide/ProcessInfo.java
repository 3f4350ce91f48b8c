/*
 * Holds a package name and label fixed at creation, plus a byte total that starts at 0 and grows
 * as memory is added.
 */
package app.guide;

/**
 * A running app's process, by package and label.
 */
public class ProcessInfo {
    private final String packageName;
    private final String name;

    public ProcessInfo(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The app's label.
     */
    public String getName() {
        return name;
    }

    private long memory;

    /**
     * The memory the app's processes hold, in bytes.
     */
    public long getMemory() {
        return memory;
    }

    public void addMemory(long bytes) {
        // Adds rather than sets, so an app with several processes sums them: 20 MB plus 15 MB
        // gives 35 MB.
        memory += bytes;
    }
}
