/*
 * Collects the app's shared constant values into nested holder classes: intent keys and action
 * strings, SharedPreferences file names and keys, process and result keys, result-type tags, local
 * asset URLs and ad slot identifiers, plus a few enums. There is no logic here; other code reads
 * and compares these values, so changing a string changes what is stored or matched, and entries
 * already saved under the old value are no longer found. The private constructor keeps the outer
 * class from being instantiated, and each holder's fields get their values when that holder class
 * is first loaded.
 */
package com.smart.shield.constant;

import android.os.Build;

public final class Constant
{
  /**
   * Private and empty, so Constant serves only as a namespace for its static members.
   */
  private Constant()
  {
  }

  /**
   * Read once from the running device when Constant loads; Build.VERSION.SDK_INT is a runtime
   * value, so callers see the device's API level rather than a value fixed at build time.
   */
  public static final int API = Build.VERSION.SDK_INT;

  public static final String ApplicationId = "com.smart.shield";
  /**
   * Uses Android's "package:name" process-name form, naming a separate process of the same
   * application whose package part equals ApplicationId.
   */
  public static final String PGRDApplicationId = "com.smart.shield:pgrd";
  public static final String PR = "SP_";// app 全局的 SharedPreferences 的 file name 的前缀
  public static final long CONST_SID = 888888L;

  /**
   * 24 * 60 * 60 * 1000 = 86,400,000 is evaluated in int arithmetic and only then widened to long;
   * it fits under Integer.MAX_VALUE (2,147,483,647), but a product such as 30 days (2,592,000,000)
   * would overflow before widening unless one factor is written as a long.
   */
  public static final long DAY_TIME_MILLIS = 24 * 60 * 60 * 1000;

  public static final int REQUEST_STATUS_CODE = 3;
  public static final int TO_USAGE = 12345;
  public static final String UPGRADE_SHOW_TIME = "upgrade_show_time";

  /**
   * Holder for intent-related strings; receivers match on the string values, not on these field
   * names.
   */
  public static class IntentAction {

    /**
     * Unlike the action strings below, this field is not final, so any code can reassign it at
     * runtime and every later read sees the new key.
     */
    public static String INTENT_TYPE = "INTNT_TYPE";   //携带打开activity 标记

    /**
     * Action values follow the pattern "com.smart.shield." plus the INTNT_ spelling of the field
     * name, so a sender and a receiver agree only if both use the exact value.
     */
    public static final String INTENT_TYPE_OPEN_RECENT = "com.smart.shield.INTNT_TYPE_OPEN_RECENT";

    public static final String INTENT_TYPE_ALL_MONITOR = "com.smart.shield.INTNT_TYPE_ALL_MONITOR";

    public static final String INTENT_TYPE_SCORE_DIALOG = "com.smart.shield.INTNT_TYPE_SCORE_DIALOG";

    public static final String INTENT_TYPE_OPEN_CLOSE_LOGO = "com.smart.shield.INTNT_TYPE_OPEN_CLOSE_LOGO";

    public static final String INTENT_TYPE_OPEN_APPLOCKER = "com.smart.shield.INTNT_TYPE_OPEN_APPLOCKER";

    public static final String INTENT_TYPE_OPEN_APPLOCKER_SNOOPER = "com.smart.shield.INTNT_TYPE_OPEN_APPLOCKER_SNOOPER";

    /**
     * This value breaks the pattern of the others (lower-case "screen_ad"), so it cannot be
     * derived from the field name.
     */
    public static final String INTENT_TYPE_SCREEN_AD_SHOW = "com.smart.shield.screen_ad";

    public static final String INTENT_TYPE_RESCAN = "com.smart.shield.INTNT_TYPE_RESCAN";

    public static final String INTENT_TYPE_PHONE_MONITOR_MEMORY = "com.smart.shield.INTNT_TYPE_PHONE_MONITOR_MEMORY";

    public static final String INTENT_TYPE_PHONE_MONITOR_BATTERY = "com.smart.shield.INTNT_TYPE_PHONE_MONITOR_BATTERY";

    public static final String INTENT_TYPE_PHONE_MONITOR_ISFIRST = "com.smart.shield.INTNT_TYPE_PHONE_MONITOR_ISFIRST";

    public static final String INTENT_TYPE_PHONE_MONITOR_IS_CHARGING = "com.smart.shield.INTNT_TYPE_PHONE_MONITOR_IS_CHARGING";

    public static final String INTENT_TYPE_PHONE_MONITOR_BATTERY_LEVEL = "com.smart.shield.INTNT_TYPE_PHONE_MONITOR_BATTERY_LEVEL";

    public static final String INTENT_TYPE_CARD_CLICK = "com.smart.shield.INTNT_TYPE_CARD_CLICK";
  }

  /**
   * Holder for parameter keys; its one key shares the package prefix used by the intent actions.
   */
  public static class Params {

    public static final String PARAMS_QUESTION_NUM = "com.smart.shield.PARAMS_QUESTION_NUM";
  }

  /*扫描完成状态*/
  public static enum DoneWithType {
    /**
     * Reached as Constant.DoneWithType; the String field Constant.ProcessKey.DoneWithType is a
     * different member that only shares the name.
     */
    EMPTY, SCANED
  }

  /**
   * Declaration order fixes each constant's ordinal, so reordering or inserting entries changes
   * ordinal() and compareTo results for any code relying on them.
   */
  public static enum ScanType {
    VIRUS,//病毒实体

    PRIVATE, BROWSER, CLIPBOARD, SDCARD,// 扫描结果中的隐私项
    GARBAGE
  }

  /**
   * Holds a SharedPreferences file name and key strings; keys are case-sensitive, so a changed
   * value starts a new empty entry instead of renaming the stored one.
   */
  public static final class Pref {

    public static final String PREF_FILE_NAME = "myanalytics";

    /**
     * "heart_beat_time" here and "heartbeat_time" in HEARTBEAT_TIME below are different strings,
     * so they address two separate stored entries.
     */
    public static final String PREF_HEART_BEAT_TIME = "heart_beat_time";
    public static final String PREF_REFERRER = "referrer";
    public static final String PREF_LAST_UPLOAD_INFO_DAY = "last_upload_info_day";
    public static final String PREF_LAST_CHECK_DB_SPACE_TIME = "last_check_db_space_time";
    public static final String PREF_LAST_UPLOAD_EVENT_TIME = "last_upload_event_time";

    public static final String IS_FIRST_LAUNCH = "first_launch";
    public static final String IS_FIRST_LAUNCH_MAIN = "first_launch_main";//mainactivity初次启动

    public static final String PROMOTE_AD_TIME_STEP = "promote_ad_time";

    public static final String FIRST_LAUNCH_TIME = "first_launch_time";

    public static final String SCORE_TIME = "score_time";

    public static final String IS_ALREADY_SCORE = "IS_ALREADY_SCORE";// 打分过则不再打分

    public static final String FIRST_SCAN_TIME = "FIRST_SCAN_TIME";// 第一次扫描的时间

    /**
     * The stored key is "ONE_TAP_CREATED", not the field name, so data saved under it stays
     * readable only while this value is unchanged.
     */
    public static final String IS_ONE_TAP_SHOWED = "ONE_TAP_CREATED";//one tap notification 是否已经生成

    // 记录电池优化次数
    public static final String BATTERY_CLEAN_TIME = "battery_clean_time";

    public static final String SCREEN_AD_SHOW_TIME = "SCREEN_AD_SHOW_TIME";//闭屏广告显示次数

    public static final String ONE_TAP_SHOW_TIME = "ONE_TAP_SHOW_TIME";   //ONE_TAP显示次数

    public static final String SCORE_VALID_TIMES = "SCORE_VALID_TIMES";
    //当前解锁成功计数到现在是否有效(未点击取消 null、true、false)

    public static final String  IS_VALID_TO_COUNT="IS_VALID_TO_COUNT";

    //上次上传心跳时间
    public static final String HEARTBEAT_TIME = "heartbeat_time";

  }

  /**
   * Key strings whose values equal their field names, kept separate from Pref.
   */
  public static final class TimerIntervalPrefKey {

    public static final String UPDATE_INTERVAL = "UPDATE_INTERVAL";
    public static final String APP_CONFIG_INTERVAL = "APP_CONFIG_INTERVAL";
    public static final String APP_CONF_FILE_INTERVAL = "APP_CONF_FILE_INTERVAL";
    public static final String AD_INTERVAL = "AD_INTERVAL";
  }

  /**
   * Key names grouped by feature; these Strings, like the ints nested below, are static but not
   * final, so code can reassign them at runtime.
   */
  public static class ProcessKey {

    public static String ProcessTypeSource = "ProcessTypeSource";//代表从哪里出来的扫描命令
    public static String ProcessType = "ProcessType";
    /**
     * Holds the String "DoneWithType", which is also the simple name of the enum
     * Constant.DoneWithType; the two never collide because each is reached through its own
     * qualifier.
     */
    public static String DoneWithType = "DoneWithType";

    public static class Battery {

      public static String BatteryScanType = "BatteryScanType";// battery type
      public static String SaveTimeHour = "SaveTimeHour";
      public static String SaveTimeMinute = "SaveTimeMinute";
      public static String PhoneTimeOn = "PhoneTimeOn";
      public static String VidioTimeOn = "VidioTimeOn";
      public static String WifiTimeOn = "WifiTimeOn";
    }

    /**
     * Source codes built as a chain at class initialization, each from the one before, so
     * inserting a line shifts every later value; frompush is 100, fromResultRescan 104,
     * fromResultKillSelf 111 and notifyAuto 112.
     */
    public static class ProcessTypeFromSource {

      /**
       * The chain is computed from whatever frompush holds when ProcessTypeFromSource loads; a
       * later reassignment of frompush does not move the values derived from it.
       */
      public static int frompush = 100;//100
      public static int fromhome = frompush + 1;
      public static int fromGeneralCard = fromhome + 1;
      public static int fromsidebar = fromGeneralCard + 1;
      public static int fromResultRescan = fromsidebar + 1;//104
      public static int fromFunctionCard = fromResultRescan + 1;
      public static int fromHomeDilog = fromFunctionCard + 1;
      public static int fromHomeTipDilog = fromHomeDilog + 1;//107
      public static int fromScanResultUsageCard = fromHomeTipDilog + 1;
      public static int fromResultCard = fromScanResultUsageCard + 1;//109
      public static int fromResultCommonCard = fromResultCard + 1;
      public static int fromResultKillSelf = fromResultCommonCard + 1;//:111
      public static int notifyAuto = fromResultKillSelf + 1;//112
      public static int oneTap = notifyAuto + 1;
      /**
       * oneTap is 113, so the +2 step makes persistPush 115 and leaves 114 held by no constant in
       * this class.
       */
      public static int persistPush = oneTap + 2;//115
      public static int payScanCard = persistPush + 1;//116
      public static int fromHomeApplockEntrance = payScanCard + 1;
      public static int fromAppChangeDialog = fromHomeApplockEntrance + 1;
      public static int fromHighMemoryOneDialog = fromAppChangeDialog + 1;
      public static int fromHighMemoryTwoDialog = fromHighMemoryOneDialog + 1;
      public static int fromLowBatteryOneDialog = fromHighMemoryTwoDialog + 1;
      public static int fromLowBatteryTwoDialog = fromLowBatteryOneDialog + 1;
      public static int fromLowScreenOnBatteryOneDialog = fromLowBatteryTwoDialog + 1;
      public static int fromLowScreenOnBatteryTwoDialog = fromLowScreenOnBatteryOneDialog + 1;
      public static int fromCpuCoolOneDialog = fromLowScreenOnBatteryTwoDialog + 1;
      public static int fromCpuCoolTwoDialog = fromCpuCoolOneDialog + 1;
      public static int fromDisConnetChargeOneDialog = fromCpuCoolTwoDialog + 1;
      /**
       * End of the chain: from payScanCard at 116 each step adds one, so
       * fromDisConnetChargeOneDialog is 127 and this one 128.
       */
      public static int fromDisConnetChargeTwoDialog = fromDisConnetChargeOneDialog + 1;
    }

    public static class CpuClean {

      /**
       * The key strings are spelled "CPUTempRature" and "CPUDropedTempRature", unlike the field
       * names; readers and writers must use these exact values.
       */
      public static String CPUTemperature = "CPUTempRature";
      public static String CPUDroppedTemperature = "CPUDropedTempRature";
    }

    public static class PhoneBoost {

      /**
       * PhoneBoost.CleanSpace is "CleanSpace" while Booster.CleanSpace below is "BoostCleanSpace",
       * so the two same-named fields are distinct keys and do not overwrite each other in one
       * container.
       */
      public static String CleanSpace = "CleanSpace";
      public static String UseMemory = "UseMemory";
    }

    public static class Booster {

      public static String CleanSpace = "BoostCleanSpace";
    }

    public static class PrivacyClean {

      public static String CleanCount = "CleanCount";
    }
  }

  /**
   * Result-type tags whose string values equal their field names, so each tag string and the field
   * producing it read the same.
   */
  public static final class ResultType {

    /**
     * 病毒实体类型
     */
    public static final String VIRUS = "VIRUS"; // virus

    /**
     * 隐私实体类型
     */
    public static final String PRIVACY = "PRIVACY";  //private  //大卡片

    /**
     * 流量监控实体类型
     */
    public static final String USEAGE = "USEAGE";//usage

    /**
     * 木马实体类型
     */
    public static final String TROJAN = "TROJAN";//trojan

    public static final String TROJAN_FILE = "TROJAN_FILE";

    public static final String APP_LOCK = "APP_LOCK";

    public static final String PROTECTION = "PROTECTION";// 答题

    /**
     * 垃圾实体
     */
    public static final String GARBAGE = "GARBAGE";    //garbage   //大卡片

    /**
     * 支付实体
     */
    public static final String PAY = "PAY";

    public static final String  CLIPBOARD  = "CLIPBOARD";  //大卡片

    /**
     * 手机权限
     */
    public static final String PERMISSION = "PERMISSION";

    public static final String BROWSING = "BROWSING"; // 大卡片

    public static final String SEARCH = "SEARCH";   //大卡片

    /**
     * 应用漏洞
     */
    public static final String VULNERABILITY = "VULNERABILITY"; //风险大卡片

    public static final String APPLOCK_ONE = "APPLOCK_ONE";

    public static final String APPLOCK_TWO = "APPLOCK_TWO";

  }

  public static final class TermsAndPrivacy {

    public static final String TERMS_OF_SERVICE = "file:///android_asset/terms.html";
    public static final String PRIVACY_POLICY = "file:///android_asset/privacy.html";
  }

  public static final class AppPrefKey {

    public static final String APP_SCAN_TIME = "APP_SCAN_TIME";
    public static final String APP_SCAN_PAY_TIME = "APP_SCAN_PAY_TIME";
    public static final String APP_PAY_SCAN_TIME_REAL = "APP_PAY_SCAN_TIME_REAL";
    public static final String APP_SCAN_VIRUS_TIME = "APP_SCAN_VIRUS_TIME";
    public static final String APP_SCAN_JUNK_TIME = "APP_SCAN_JUNK_TIME";
    public static final String APP_MAIN_PAY_TIPS_SHOW_TIME = "APP_MAIN_PAY_TIPS_SHOW_TIME";
    public static final String APP_INSTALL_TIME = "APP_INSTALL_TIME";

  }

  /**
   * Slot identifiers are Strings, not ints, so leading zeros as in "00301" survive; as an int that
   * value would become 301.
   */
  public final static class AD_SLOT_NAME {

    public final static String SLOT_PAY_AD_ONE = "25115";

    public final static String SLOT_RESULT_FOUR = "25004";

    public final static String SLOT_COVER = "00301";

    public final static String SLOT_BATTERY_FOUR = "00104";

    public final static String SLOT_CLEANER = "00201";

    public final static String SLOT_DEFENDER_ONE = "00401";

    public final static String SLOT_RESULT_ONE = "25001";

    public final static String SLOT_HLG_AD_ONE = "62012";

    public final static String SLOT_DEFENDER_TWO = "00402";

    public final static String SLOT_BATTERY_TWO = "00102";

    public final static String SLOT_PAY_AD_TWO = "25115";

    public final static String SLOT_BATTERY_THREE = "00103";

    public final static String SLOT_BATTERY_ONE = "00101";

    public final static String SLOT_RESULT_THREE = "25003";

    public final static String SLOT_SCREEN_AD_ONE = "25116";

    public final static String SLOT_BATTERY_FIVE = "00105";

    public final static String SLOT_RESULT_TWO = "25002";


  }

}
