/*
 * Groups the app's plain data holders and enums as nested types of AppEntity: scan and process
 * states, Gson-mapped settings items, a resource version, a resettable set of result counters, a
 * process row with an icon and theme colors. Beyond construction, the only logic is
 * StatisticResult.reset, which clears the counters so one instance can be reused across runs.
 */
package com.smart.shield.entity;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

import app.guide.ProcessInfo;

public class AppEntity
{

  // 安全中心的扫描状态
  public static enum ScanState implements Serializable
  {
    /**
     * Java serializes enum constants by name, so renaming one breaks reading back any state saved
     * under the old name.
     */
    START, PROTECTECTIONCHECK, SCANVIRUSEND, SCANJUNKEND, END,
  }

  /**
   * 权限界面来源
   */
  public static enum PermissionActivitySourceType implements Serializable
  {
    ONKEYSCAN,//一键扫描
    NOTIFYCHECK,//消息检查
  }

  /**
   * Serializable base for card data; its type field has package access, so only code in
   * com.smart.shield.entity can set it directly.
   */
  public static class ProcessCardData implements Serializable
  {
    /**
     * 卡片类型
     */
    ProcessType type;

    public void processData()
    {
    }
  }

  /**
   * Adds no members and overrides nothing, so it behaves exactly like ProcessCardData while
   * remaining distinguishable by instanceof.
   */
  public static class BatteryProcessData extends ProcessCardData
  {

  }

  /**
   * 设置项
   */
  public static class AppSetItem
  {
    /**
     * Gson maps these fields to the JSON keys given in the annotations; mDesc has no annotation,
     * so it is read and written under its own name "mDesc".
     */
    @SerializedName("title")
    public Integer mTitleId = -1;
    public String mDesc = "";
    @SerializedName("message")
    public Integer mMessage = -1;
    @SerializedName("icon_id")
    public Integer mIconId = -1;
    @SerializedName("enable")
    public boolean mEnable = true;
    @SerializedName("type")
    public AppSetItemType mType;
    @SerializedName("gap_type")
    public GapType mGapType;

    /**
     * Each int argument is boxed into its Integer field; since this is the only constructor, Gson
     * by default builds instances without running the field initializers, so JSON missing a key
     * leaves the Integer fields null and mEnable false rather than -1 and true.
     */
    public AppSetItem(int iconid, AppSetItemType type, GapType gap, int titleId, int message, String desc, boolean enable)
    {
      mIconId = iconid;
      mType = type;
      mTitleId = titleId;
      mGapType = gap;
      mEnable = enable;
      mDesc = desc;
      mMessage = message;
    }

    /**
     * Static factory that forwards all seven arguments to the constructor unchanged and in the
     * same order.
     */
    public static AppSetItem formatItem(int iconid, AppSetItemType type, GapType gap, int titleId, int message, String desc, boolean enable)
    {
      return new AppSetItem(iconid, type, gap, titleId, message, desc, enable);
    }

  }

  public static enum GapType
  {
    NONE, GAPLINE, GPAGROUP
  }

  public static enum AppSetItemType
  {
    TOGGLE, TOGGLECHECK, MORE, MIDTEXT
  }

  /**
   * 存储新版的资源的信息
   */
  public static class ResourceVersion
  {

    /**
     * Starts at 0 and is filled from the JSON key "version" by Gson.
     */
    @SerializedName("version")
    public Integer version = 0;//当前的版本号
  }

  /**
   * Public mutable counters that callers update directly; updateTime holds epoch milliseconds, set
   * at construction and again by reset.
   */
  public static class StatisticResult
  {
    public int foundProblemNum = 0;// protection
    public int ignoreVirusNum = 0;// virus
    public int uninstallVirusNum = 0;
    public int ignoreRiskNum = 0;// trojan
    public int uninstallRiskNum = 0;
    public int resolveRiskNum = 0;
    public int protectionNum = 0;
    public int foundRiskWarning = 0;
    public int usageNum = 0;// usage
    public int ignoreUsageNum = 0;// usage
    public int payStateNum = 0;
    public int ignorePayStateNum = 0;
    public int lockStateNum = 0;
    public int ignoreLockStateNum = 0;
    public int lockUsageNum = 0;
    public int ignoreLockUsageNum = 0;
    public boolean ignoreJunk = false;
    public long junkSize = 0;// 垃圾大小
    public boolean ignoreSearchHistory = false;
    public int searchHistoryNum = 0;// 搜索记录条目
    public boolean ignoreBrowserHistory = false;
    public int browserHistoryNum = 0;
    public boolean ignoreClipBoard = false;// privacy cardview
    public int clipboard = 0;// clipboard
    public int foundJunkNum = 0;// 垃圾
    public int scanNum = 0;
    public int deepScanNum = 0;
    public int junkScanNum = 0;
    public int cleanNum = 0;
    public int boosterNum = 0;
    public int batteryNum = 0;
    public int coolerNum = 0;
    public long updateTime = Calendar.getInstance().getTimeInMillis();

    /**
     * Returns every counter and flag to zero or false and sets updateTime to now, except
     * foundJunkNum, which keeps its value.
     */
    public void reset()
    {
      foundProblemNum = 0;// 风险数量
      ignoreVirusNum = 0;// virus
      uninstallVirusNum = 0;
      resolveRiskNum = 0;
      ignoreRiskNum = 0;// trojan
      uninstallRiskNum = 0;
      protectionNum = 0;
      foundRiskWarning = 0;
      usageNum = 0;// usage
      ignoreUsageNum = 0;// usage
      payStateNum = 0;
      ignorePayStateNum = 0;
      lockStateNum = 0;
      ignoreLockStateNum = 0;
      lockUsageNum = 0;
      ignoreLockUsageNum = 0;

      junkSize = 0;// 垃圾大小
      searchHistoryNum = 0;// 搜索记录条目
      browserHistoryNum = 0;
      clipboard = 0;// clipboard

      scanNum = 0;
      deepScanNum = 0;
      junkScanNum = 0;
      boosterNum = 0;
      cleanNum = 0;
      batteryNum = 0;
      coolerNum = 0;

      updateTime = System.currentTimeMillis();

      ignoreClipBoard = false;
      ignoreBrowserHistory = false;
      ignoreSearchHistory = false;
      ignoreJunk = false;
    }

  }

  /**
   * Pairs a process record with an icon; selected starts true, so each new wrapper counts as
   * chosen until a caller clears it.
   */
  public static class ProcessInfoWrapper
  {

    public ProcessInfo processInfo; // 进程自己的信息
    public Drawable appIcon; // 资源文件的icon

    public boolean selected = true; // 是否选中，可能可以多选
  }

  /*定时任务的类型*/
  public static enum TaskType
  {
    APP_CONFIG,
    HEART_BEAT, //heart beat
    NET_CONNETED,//流量变化
    UPDATE_CONFIG,//更新的配置
    APP_CONF_FILE,
    AD_CONFIG, //广告配置
    PUSH_CONFIG, //推送配置
  }

  /**
   * The card type held in ProcessCardData.type; the String Constant.ProcessKey.ProcessType is a
   * separate member that only shares the name.
   */
  public static enum ProcessType implements Serializable
  {
    SECURITY_SCAN,// 一键扫描
    CLEAN,// 垃圾清理
    BATTERY,// 电池优化
    DEEP_SCAN, // 深度杀毒
    PRIVACY_CLEAN,// 隐私清理
    PHONE_BOOST, // 一键加速
    NOTIFY, // 通知消息
    CPU_COOLER,//CPU冷却
    NOTIFICATION_CLEANER, //消息清理
    PHONEMONITOR,
  }

  /**
   * Declared without static, so an instance needs an enclosing AppEntity and is created as
   * outer.new ThemeSettingsEntity(); the colors are plain Strings whose format nothing here
   * checks.
   */
  public class ThemeSettingsEntity
  {
    public String backgroundColor;// 主题背景颜色
    public String divideColor;// 分割线的颜色
    public String dockColor;// 元件的颜色
    public String fontColor;// 字体颜色
    public String fontTintColor;// 元件字体颜色
  }
}
