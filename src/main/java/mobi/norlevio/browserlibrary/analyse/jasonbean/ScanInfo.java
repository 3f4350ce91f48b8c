/*
 * Plain holder for one scan's log record. It has only setters and is filled field by field; fields
 * left unset stay 0 or null. Since the field names are the keys, renaming or retyping a field
 * changes the logged record.
 */
package mobi.norlevio.browserlibrary.analyse.jasonbean;

import java.util.List;

/**
 * One home-screen scan as logged: what was found and how the scan ended. Its field names are the
 * JSON keys.
 */
public class ScanInfo {

    /**
     * A string, not a boolean; whatever text the caller passes is kept as is.
     */
    private String isFirstScan;
    private int browserSize;
    private int searchSize;
    private int shearPlateSize;
    private int virusSize;
    private int riskSize;
    /**
     * Each list is stored as passed, not copied, so a later change to the caller's list also shows
     * in this record.
     */
    private List<String> riskNameList;
    private List<String> riskPgList;
    private List<String> virusMD5List;
    private List<String> virusPgList;
    /**
     * A long, unlike the int counts above, so a large total fits.
     */
    private long garbageSize;
    /**
     * Both are plain strings, so their format is whatever the caller supplies.
     */
    private String scanTime;
    private String overType;

    public void setIsFirstScan(String isFirstScan) {
        this.isFirstScan = isFirstScan;
    }

    public void setBrowserSize(int browserSize) {
        this.browserSize = browserSize;
    }

    public void setSearchSize(int searchSize) {
        this.searchSize = searchSize;
    }

    public void setShearPlateSize(int shearPlateSize) {
        this.shearPlateSize = shearPlateSize;
    }

    public void setVirusSize(int virusSize) {
        this.virusSize = virusSize;
    }

    public void setRiskSize(int riskSize) {
        this.riskSize = riskSize;
    }

    public void setRiskNameList(List<String> riskNameList) {
        this.riskNameList = riskNameList;
    }

    public void setRiskPgList(List<String> riskPgList) {
        this.riskPgList = riskPgList;
    }

    public void setVirusMD5List(List<String> virusMD5List) {
        this.virusMD5List = virusMD5List;
    }

    public void setVirusPgList(List<String> virusPgList) {
        this.virusPgList = virusPgList;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public void setOverType(String overType) {
        this.overType = overType;
    }
}
