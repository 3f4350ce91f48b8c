/*
 * Mutable holder of the scan's view of an app, converted to and from the stored row AppDbEntity by
 * its two static mappers. Only the seven shared fields travel: package name, version code, file
 * type, status, check status, type and file path. Name, MD5, signature and virus name exist only
 * here and are lost in a round trip through the row.
 */
package com.smart.shield.entity.info;

/**
 * An installed app or APK file as the scan sees it.
 */
public class AppInfo {

    private String packageName;
    private String appName;
    private String appMd5;
    private String filePath;
    private int appVersionCode;
    private int fileType;
    private int status;
    private int checkStatus;
    private int type;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    /**
     * Declared apart from the fields above; neither mapper copies them.
     */
    private String sign;
    private String virusName;

    /**
     * MD5 of the signing certificate, the hash the virus black list holds.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The black list's name of the virus found in this app.
     */
    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    /**
     * Builds a new row from info's seven shared fields; a null info throws NullPointerException at
     * the first getter. The row's time is left at 0.
     */
    public static AppDbEntity map2AppDbEntity(AppInfo info) {
        AppDbEntity entity = new AppDbEntity();
        entity.setPackageName(info.getPackageName());
        entity.setAppVersionCode(info.getAppVersionCode());
        entity.setFileType(info.getFileType());
        entity.setStatus(info.getStatus());
        entity.setCheckStatus(info.getCheckStatus());
        entity.setType(info.getType());
        entity.setFilePath(info.getFilePath());
        return entity;
    }

    /**
     * Null for a null entity.
     */
    public static AppInfo map2AppInfo(AppDbEntity entity) {
        // A restored AppInfo has null name, MD5, sign and virusName until they are set again.
        if (entity == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.setPackageName(entity.getPackageName());
        info.setAppVersionCode(entity.getAppVersionCode());
        info.setFileType(entity.getFileType());
        info.setStatus(entity.getStatus());
        info.setCheckStatus(entity.getCheckStatus());
        info.setType(entity.getType());
        info.setFilePath(entity.getFilePath());
        return info;
    }
}
