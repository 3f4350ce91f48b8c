/*
 * Base for the push checkers. Subclasses supply a rule name and a runCheck, gate that check with
 * shouldCheck, and deliver a push item through sendNotification. Both methods share one timestamp
 * per rule, stored in preferences under "check_" plus the rule name. sendNotification sets it
 * after dispatching, and shouldCheck reads it to enforce the rule's check interval. shouldCheck
 * also applies the global push switch, the user's per-type switches and the rule's daily push
 * limit from the push config.
 */
package app.guide;

import android.text.TextUtils;

import com.smart.shield.MyApp;
import com.smart.shield.mgr.ScanManager;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * 基本检测实现，用于继承实现checker
 */
public abstract  class BasePushChecker implements PushCheck {

    /**
     * Preference key for this rule's last check time, e.g. "check_PUSH_LOW_POWER".
     */
    protected String getCheckKey() {
        return  "check_" + getRuleName();
    }

    /**
     * A null item sends nothing. A dispatched item resets the interval timer, so the rule is not
     * checked again until its interval has passed.
     */
    protected void sendNotification(PushBase item) {
        if (item != null) {
            PushDispatcher.getInstance(MyApp.getInstance()).dispatch(item);
            PrefUtil.putLong(AppContextHolder.appContext, getCheckKey(), System.currentTimeMillis());
        }
    }

    //通过配置文件，和当前通知条数限制，确定是否需要检测系统状态
    protected boolean shouldCheck() {
        // Stays 1 unless a matching per-type user switch is off; rule names outside this chain,
        // such as PUSH_CPU_COOL or PUSH_VIRUS_UPDATE, are never blocked by it.
        int switchState = 1;
        if(PushSwitch.isEnabled(AppContextHolder.appContext)){
        String ruleName =  getRuleName();
        ALog.d("PushManager", 2, "check:" +  ruleName);
        if(!TextUtils.isEmpty(ruleName)) {
            if (ruleName.equalsIgnoreCase("PUSH_PRIVATE_CLEAN")) {
                if (!ScanManager.getInstance().isPrivateCleanPushOn()) {
                    switchState = 0;
                }
            } else if (ruleName.equalsIgnoreCase("PUSH_JUNK_FOND")) {
                if (!ScanManager.getInstance().isJunkPushOn()) {
                    switchState = 0;
                }
            } else if (ruleName.equalsIgnoreCase("PUSH_LOW_POWER")) {
                if (!ScanManager.getInstance().isLowPowerPushOn()) {
                    switchState = 0;
                }
            } else if (ruleName.equalsIgnoreCase("PUSH_MEMORY_CLEAN")) {
                if (!ScanManager.getInstance().isMemoryPushOn()) {
                    switchState = 0;
                }
            } else if (ruleName.equalsIgnoreCase("PUSH_RISK_FOND")) {
                if (!ScanManager.getInstance().isRiskPushOn()) {
                    switchState = 0;
                }
            }

            if (switchState == 0) {
                ALog.d("PushManager", 2, " user off :" + ruleName);
                return false;
            }

        }

            // When the push config has no rule with this name, the check is allowed at once, with
            // no daily count or time limit.
            PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(ruleName);
            if (item != null) {
                if (item.isOpen()) {
                    //已推送次数
                    int pushNum = PushBase.getPushCount(AppContextHolder.appContext, item);
                    int maxPushNum = item.getDailyTimes();
                    //maxPushNum 如果<=0 则表示无限制
                    if (maxPushNum <= 0 || pushNum < maxPushNum) {
                        //时间限制判断
                        long nowTime = System.currentTimeMillis();
                        long lastCheckTime = PrefUtil.getLong(AppContextHolder.appContext, getCheckKey(), 0L);
                        // The first time this rule is seen, the current time is stored, so its
                        // first check waits a full interval instead of running at once.
                        if (lastCheckTime <= 0) {
                            lastCheckTime = System.currentTimeMillis();
                            PrefUtil.putLong(AppContextHolder.appContext, getCheckKey(), lastCheckTime);
                        }
                        // The interval is in seconds: with getCheckInteval() of 3600 and a stored
                        // time T, checks are allowed from T + 3,600,000 ms onward.
                        if (lastCheckTime + item.getCheckInteval() * 1000L <= nowTime) {
                            return true;
                        } else{
                            ALog.d("PushManager", 2, "check time limit:" + getRuleName() + lastCheckTime + " interval:" + item.getCheckInteval() + " now:" + nowTime);
                        }
                    } else {
                        ALog.d("PushManager", 2, "can not check pushNum exceed:" + ruleName + " " + pushNum);
                    }
                }
            } else {
                return true;
            }

        } else {
            return false;
        }


        // Reached when the rule is closed, the daily push limit is used up or the interval has not
        // yet passed.
        return  false;
    }

}
