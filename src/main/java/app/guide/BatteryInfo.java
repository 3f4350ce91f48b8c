/*
 * Immutable holder of a battery level. The constructor does not check the range.
 */
package app.guide;

/**
 * The battery level, 0 to 100.
 */
public class BatteryInfo {

    private final int level;

    public BatteryInfo(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
