/*
 * Plain mutable holder with a getter and setter per field and no checks; AppInfo.map2AppDbEntity
 * and map2AppInfo copy its fields to and from AppInfo, except time, which neither mapper copies.
 */
package com.smart.shield.entity.info;

/**
 * One row of the scanned-app records: an app (or APK file) at one version, with the scan's
 * verdict.
 */
public class AppDbEntity {
    private String packageName;
    private int appVersionCode;
    private int fileType;
    private int status;
    private int checkStatus;
    private int type;
    private String filePath;
    /**
     * Stays 0, the long default, in a row built by AppInfo.map2AppDbEntity until setTime is
     * called.
     */
    private long time;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * When the row was last written.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
