/*
 * Plain mutable holder with a getter and setter per field and no checks; an unset type or time
 * reads as 0 and an unset package name as null.
 */
package com.smart.shield.entity.info;

/**
 * One row of the app history: a package, the kind of record (type) and when it happened.
 */
public class AppHistoryEntity {
    private String packageName;
    private int type;
    private long time;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
