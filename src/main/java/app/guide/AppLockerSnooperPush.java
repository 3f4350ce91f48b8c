/*
 * Decides whether to show a notification for one app and builds it. check first looks up the push
 * rule for this push type, and returns if there is none. It then throttles by how many times the
 * push has been shown and calls showPush. showPush checks the app info, loads the title, tips and
 * link strings and the app icon as a bitmap, and hands a LockerNoticeItem to sendNotification. The
 * app info is set once in the constructor and read by both steps.
 */
package app.guide;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.supo.applock.entity.AppInfo;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * 程序锁 snooper 推送
 */
public class AppLockerSnooperPush extends BasePushChecker {

    /**
     * Stays null unless the constructor receives a value; showPush stops early while it is null.
     */
    private AppInfo appInfo = null;

    public AppLockerSnooperPush(AppInfo info){
        appInfo = info;
    }

    @Override
    public String getPushType() {
        return "PUSH_APP_LOCKER_SNOOPER";
    }

    void showPush(){
        // Missing info, a null icon or an empty label all stop here, so no notification is sent.
        if (appInfo == null || appInfo.getAppIcon(MyApp.getAppContext()) == null || TextUtils.isEmpty(appInfo.getAppLabel())){
            ALog.d("PushManager", 2,"doCheck:" + getPushType() + " not allow, app info  null");
            return;
        }

        PushConfigBean.PushRuleItem pushRuleItem = AppConfigManager.getInstance(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(getPushType());

        String title = MyApp.getAppContext().getResources().getString(R.string.push_locker_app_guid_title);
        String text = MyApp.getAppContext().getResources().getString(R.string.push_locker_app_guid_tips);
        String linkText = MyApp.getAppContext().getResources().getString(R.string.push_locker_protected);
        Bitmap notificationBitmap = BitmapUtils.drawableToBitmap(appInfo.getAppIcon(MyApp.getAppContext()));
        // 113 is passed through as the link id, and the rule item is looked up again here.
        // appLabel is assigned after construction.
        LockerNoticeItem record = new LockerNoticeItem(title,text,linkText,notificationBitmap,113, pushRuleItem);
        record.appLabel = appInfo.getAppLabel();
        sendNotification(record);
    }

    @Override
    public void check() {
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(getPushType());

        if(item == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long showcount = PushShowHistory.getShowCount(MyApp.getAppContext(), item);
        // First display: when the show count is 0, it must wait until the last dispatch time plus
        // the first-applock interval (seconds times 1000L). For example, an interval of 172800
        // adds 172800000 ms.
        if(showcount == 0){
            PushDispatcher.getInstance(AppContextHolder.appContext);
            long lastDispatchTime = PushDispatcher.getLastDispatchTime(MyApp.getAppContext());
            if(lastDispatchTime + ((AppConfigManager.getInstance(AppContextHolder.appContext).getPushConfigBean().getFistApplockInteval()) * 1000L)  > now){
                ALog.d("PushManager", 2,"doCheck:" + getPushType() + " not allow, need 2 days later");
                return;
            }
        }else if(showcount % 2 == 0){
            if(showcount > 0){
                if(PushShowHistory.getLastShowTime(MyApp.getAppContext(), item)+ ((AppConfigManager.getInstance(AppContextHolder.appContext).getPushConfigBean().getSnooperApplockInteval()) * 1000L)   > now){
                    ALog.d("PushManager", 2,"doCheck:" + getPushType() + " not allow, need 3 days later");
                    return;
                }
            }
        }
        ALog.d("PushManager", 2,"doCheck:" + getPushType() + " allow " + showcount);
        showPush();
    }

}
