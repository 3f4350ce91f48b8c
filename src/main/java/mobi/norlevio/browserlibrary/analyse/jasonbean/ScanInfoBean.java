/*
 * Carries the results of one scan as a plain bean: type, time, completion and first-scan flags,
 * file count, harmful-app count and those apps' package/MD5 pairs. The setter for the app list
 * converts AppInfo objects into the nested VirusInfo form, so getVirusInfos returns a different
 * element type than setVirusInfos accepts.
 */
package mobi.norlevio.browserlibrary.analyse.jasonbean;

import com.smart.shield.entity.info.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ScanInfoBean {
    private String type;

    private String scanTime;        //本次扫描的时间

    private int scanFinish;

    private int isFirstScan;       //本次是否是第1次扫描

    private int fileNum;           //本次扫描时的文件数量

    private int virusNum;          //本次扫描发现的有害app数量

    private List<VirusInfo> virusInfos;   //本次扫描发现的有害app的pkg和md5

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public int getScanFinish() {
        return scanFinish;
    }

    public void setScanFinish(int scanFinish) {
        this.scanFinish = scanFinish;
    }

    public int getIsFirstScan() {
        return isFirstScan;
    }

    public void setIsFirstScan(int isFirstScan) {
        this.isFirstScan = isFirstScan;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public int getVirusNum() {
        return virusNum;
    }

    public void setVirusNum(int virusNum) {
        this.virusNum = virusNum;
    }

    public List<VirusInfo> getVirusInfos() {
        return virusInfos;
    }

    /**
     * Always replaces the list with a new one, so null input gives an empty list rather than null.
     * Each AppInfo contributes only its package name and MD5. Until this setter runs,
     * getVirusInfos returns null.
     */
    public void setVirusInfos(List<AppInfo> virusInfos) {
        this.virusInfos = new ArrayList<>();
        if (virusInfos != null){
            for (AppInfo virusInfo : virusInfos){
                this.virusInfos.add(new VirusInfo(virusInfo.getPackageName(), virusInfo.getAppMd5()));
            }
        }
    }

    /**
     * A non-static inner class, so each VirusInfo holds a reference to its enclosing ScanInfoBean
     * and can only be created through an instance of it.
     */
    public class VirusInfo{
        private String pkgName;
        private String md5;

        public VirusInfo(String pkgName, String md5) {
            this.pkgName = pkgName;
            this.md5 = md5;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
