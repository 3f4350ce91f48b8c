/*
 * Builds the data models for the cards shown on the guide and result screens. Every method is
 * static and keeps no state, so calls can come in any order. The general and common cards read
 * their title, description and button text from the context's resources and pair them with an icon
 * and a background resource. The summary cards instead derive their figures from an
 * AppEntity.StatisticResult. The scan-week and pay-opened cards also read values held by the
 * ScanManager singleton at the moment they are built.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.view.card.model.BaseCardData;
import com.smart.shield.view.card.model.CommonCardData;
import com.smart.shield.view.card.model.GeneralCardData;
import com.supo.applock.entity.AppInfo;

import java.util.List;

import mobi.android.adlibrary.internal.ad.IAd;

public class CardFactory {


    /**
     * The process type is handed straight to the FunctionCard constructor, with no check on its
     * value here.
     */
    public static FunctionCard createProcessCard(AppEntity.ProcessType processType) {


        return new FunctionCard(processType);
    }

    public static FastChargerCard createFastChargerCard() {
        return new FastChargerCard();
    }

    public static BaseCardData createAppListCard(Context context, List<AppInfo> appList) {

        return new AppLockCardData(appList);
    }


    /**
     * Virus count adds uninstalled and ignored viruses. Privacy risk adds resolved risks, browser
     * history, search history and clipboard items. Risk is the raw problem count, and junk size is
     * passed on as found. For example, 2 uninstalled and 1 ignored virus give a virus figure of 3.
     */
    public static VirusSummaryCard createVirusSummaryCard(AppEntity.StatisticResult result) {
        int virusNum = result.uninstallVirusNum + result.ignoreVirusNum;
        int privacyRisk = result.resolveRiskNum + result.browserHistoryNum + result.searchHistoryNum + result.clipboard;
        int risk = result.foundProblemNum;
        long junkSize = result.junkSize;
        return new VirusSummaryCard(virusNum, privacyRisk, junkSize, risk);
    }


    /**
     * Unlike the virus summary, browser history and clipboard add at most one to the privacy
     * count, while resolved risks and search history add their full counts. For example, resolve
     * 2, search 3, browser 5 and clipboard 0 give 2 + 3 + 1 = 6.
     */
    public static ScanSummaryCard createJunkSummaryCard(AppEntity.StatisticResult result) {
        int junkNum = result.foundProblemNum - 2;
        int resolveRiskNum = result.resolveRiskNum;
        boolean privacyRisk = (result.browserHistoryNum + result.clipboard) > 0;
        int privacyNum = 0;
        privacyNum = privacyNum + resolveRiskNum;
        privacyNum = privacyNum + result.searchHistoryNum;
        // browser history and clipboard together count as a single item
        privacyNum = privacyRisk ? privacyNum + 1 : privacyNum;
        long size = result.junkSize;
        // When the user chose to ignore junk, the card reports a size of zero even if
        // result.junkSize is larger.
        if(result.ignoreJunk){
            size = 0;
        }
        return new ScanSummaryCard(junkNum, privacyNum, size);

    }

    /**
     * The scanned file count comes from the ScanManager singleton at call time, not from the
     * result. result.scanNum is passed as the first constructor argument.
     */
    public static ScanWeekCard createScanWeekCard(AppEntity.StatisticResult result) {
        long scanFiles = ScanManager.getInstance().getScannedFileCount();
        int risk = result.foundProblemNum;
        int daysSinceScan = result.scanNum;
        return new ScanWeekCard(daysSinceScan, scanFiles, risk);


    }

    /**
     * The shown number adds ignored risks and ignored viruses, so 1 risk and 2 viruses show 3. The
     * texts come from the card_igonre string pair.
     */
    public static IgnoreCard createIgnoreCard(Context context, AppEntity.StatisticResult statisticResult){
        int num = statisticResult.ignoreRiskNum+statisticResult.ignoreVirusNum;
        String title = context.getResources().getString(R.string.card_igonre);
        String content = context.getResources().getString(R.string.card_igonre_desc);
         return new IgnoreCard(num,title,content, R.drawable.card_ignore_icon);
    }
    /**
     * General cards end with a card-specific number. It is -1 here and in the other cards with
     * nothing to show. The junk, CPU overheat and browsing cards pass a junk size, a temperature
     * and a count instead.
     */
    public static GeneralCardData createPowerCard(Context context) {
        String title = context.getResources().getString(R.string.card_power_title);
        String content = context.getResources().getString(R.string.card_power_desc);
        String button = context.getResources().getString(R.string.card_power_open);
        int icon = R.drawable.card_power_icon;
        int bg = R.color.safety_power_saving;
        return new GeneralCardData(title,content,button,icon,bg, GeneralCardData.GeneralCardType.BATTERY,-1);
    }

    /**
     * junkSize travels in the trailing number slot, next to the CLEAN type, so the card can show
     * it.
     */
    public static GeneralCardData createJunkCard(Context context, long junkSize) {

        String title = context.getResources().getString(R.string.card_junk_title);
        String content = context.getResources().getString(R.string.card_junk_desc);
        String button = context.getResources().getString(R.string.card_junk_open);
        int icon = R.drawable.card_junk_icon;
        int bg = R.color.safety_clean_junk;
        return new GeneralCardData(title,content,button,icon,bg,GeneralCardData.GeneralCardType.CLEAN,junkSize);
    }


    /**
     * Same shape as the other general cards, tagged VIRUSUPDATE with no trailing number.
     */
    public static GeneralCardData createVirusUpdateCard(Context context) {

        String title = context.getResources().getString(R.string.virus_card_title);
        String content = context.getResources().getString(R.string.virus_card_content);
        String button = context.getResources().getString(R.string.virus_card_button);
        int icon = R.drawable.card_virus_update_icon;
        int bg = R.color.safety_virus_update;
        return new GeneralCardData(title,content,button,icon,bg,GeneralCardData.GeneralCardType.VIRUSUPDATE,-1);
    }

    public static GeneralCardData createBoosterCard(Context context) {

        String title = context.getResources().getString(R.string.card_booster_title);
        String content = context.getResources().getString(R.string.card_booster_desc);
        String button = context.getResources().getString(R.string.card_booster_open);
        int icon = R.drawable.card_booster_icon;
        int bg = R.color.safety_phone_booster;
        return new GeneralCardData(title,content,button,icon,bg,GeneralCardData.GeneralCardType.PHONEBOOSTER,-1);

    }


    public static GeneralCardData createScanCard(Context context) {
        String title = context.getResources().getString(R.string.card_scan_title);
        String content = context.getResources().getString(R.string.card_scan_desc);
        String button = context.getResources().getString(R.string.card_scan_open);
        int icon = R.drawable.card_scan_icon;
        int bg = R.color.safety_scan_files;
        return new GeneralCardData(title,content,button,icon,bg,GeneralCardData.GeneralCardType.SDSCAN,-1);
    }

    /**
     * Common cards are filled through setters and take a drawable background, whereas general
     * cards take a color resource in their constructor.
     */
    public static CommonCardData createFacebookCard(Context context) {

        CommonCardData data = new CommonCardData();
        data.setDesc(context.getResources().getString(R.string.card_facebook_desc));
        data.setTitle(context.getResources().getString(R.string.card_facebook_title));
        data.setButtonText(context.getResources().getString(R.string.card_facebook_open));
        data.setType(CommonCardData.CommonCardType.FACEBOOK);
        data.setIcon(R.drawable.card_facebook_icon);
        data.setBackground(R.drawable.card_facebook_bg);
        return data;
    }

    /**
     * Reuses the power card's three texts, but as a common card with the POWWERSAVE type and
     * different artwork.
     */
    public static CommonCardData createPowerSaveCommonCard(Context context) {
        CommonCardData data = new CommonCardData();
        data.setDesc(context.getResources().getString(R.string.card_power_desc));
        data.setTitle(context.getResources().getString(R.string.card_power_title));
        data.setButtonText(context.getResources().getString(R.string.card_power_open));
        data.setType(CommonCardData.CommonCardType.POWWERSAVE);
        data.setIcon(R.drawable.card_smart_icon);
        data.setBackground(R.drawable.card_smart_bg);
        return data;
    }

    /**
     * Texts come from the deep-clean strings, while the type is COOLDOWN and the background is the
     * booster drawable.
     */
    public static CommonCardData createCoolDownCard(Context context) {
        CommonCardData data = new CommonCardData();
        data.setDesc(context.getResources().getString(R.string.card_deep_clean_desc));
        data.setTitle(context.getResources().getString(R.string.card_deep_clean_title));
        data.setButtonText(context.getResources().getString(R.string.card_deep_clean_open));
        data.setType(CommonCardData.CommonCardType.COOLDOWN);
        data.setIcon(R.drawable.card_phone_icon);
        data.setBackground(R.drawable.card_booster_bg);
        return data;
    }

    /**
     * Shares the CPUCOOLING type with createCpuOverheatCard. The two differ in texts and icon, and
     * in the trailing number: -1 here, the temperature there.
     */
    public static GeneralCardData createCpuCoolingCard(Context context) {

        String title = context.getResources().getString(R.string.menu_text_cpu);
        String content = context.getResources().getString(R.string.card_cpu_cooling_desc);
        String button = context.getResources().getString(R.string.card_cpu_cooling_check);
        int icon = R.drawable.card_cpu_cooling;
        int bg = R.color.safety_cpu_cooling;
        return new GeneralCardData(title,content,button,icon,bg,GeneralCardData.GeneralCardType.CPUCOOLING,-1);
    }

    /**
     * temperature is stored unchanged in the trailing number slot, in whatever unit the caller
     * read it.
     */
    public static GeneralCardData createCpuOverheatCard(Context context,int temperature) {

        String title = context.getResources().getString(R.string.card_cpu_title);
        String content = context.getResources().getString(R.string.card_cpu_desc);
        String button = context.getResources().getString(R.string.card_cpu_open);
        int icon = R.drawable.card_cpu_over;
        int bg = R.color.safety_cpu_cooling;
        return new GeneralCardData(title,content,button,icon,bg,GeneralCardData.GeneralCardType.CPUCOOLING,temperature);
    }

    /**
     * Borrows the guide screen's top-bar and animation-tip strings and the clean button label
     * rather than card-specific strings.
     */
    public static GeneralCardData createNotificationCleanerCard(Context context){
        String title = context.getResources().getString(R.string.guide_activity_top_bar_text);
        String content = context.getResources().getString(R.string.guide_activity_animation_tips);
        String button = context.getResources().getString(R.string.clean_button_clean);
        int icon = R.drawable.card_notification_cleaner;
        int bg = R.color.safety_notification_cleaner;
        return new GeneralCardData(title,content,button,icon,bg,GeneralCardData.GeneralCardType.NOTIFICATION_CLEANER,-1);
    }

    /**
     * Unlike the resource-based builders, the caller supplies texts that are already resolved.
     */
    public static  BatteryCard createBatteryCard(String title,String content,String button){
      return new BatteryCard(title,content,button);
    }

    /**
     * The view type is passed through so the ad is shown in whatever card layout the caller chose.
     */
    public static AdCard createAdCard(IAd ad,String desc, BaseCardData.CardViewType type) {

        return new AdCard(ad,desc,type);
    }
    public static GeneralCardData createPayUnopenCard(Context context){
        String title = context.getResources().getString(R.string.card_pay_unopen_title);
        String content = context.getResources().getString(R.string.card_pay_unopen_desc);
        String button = context.getResources().getString(R.string.card_pay_unopen_btn);
        int icon = R.drawable.card_pay_unopen;
        int bg = R.color.safety_pay_unopen;
        return new GeneralCardData(title,content,button,icon,bg,GeneralCardData.GeneralCardType.PAYUNOPEN,-1);
    }

    public static GeneralCardData createPayOpenedCard(Context context){
         long time = ScanManager.getInstance().getPayOpenedTime();
         // whole days since opening, counted from one
         long day = (System.currentTimeMillis()-time-10000)/Constant.DAY_TIME_MILLIS+1;
        // String.replace swaps every "###" in the title for the day count.
        String title = context.getResources().getString(R.string.card_pay_opened_title)
                .replace("###",day+"");
        String content = context.getResources().getString(R.string.card_pay_opened_desc);
        String button = context.getResources().getString(R.string.card_pay_opened_btn);
        int icon = R.drawable.card_pay_opened;
        int bg = R.color.safety_pay_opened;
        return new GeneralCardData(title,content,button,icon,bg, GeneralCardData.GeneralCardType.PAYOPENED,-1);
    }

    /**
     * The visited pages the scan found in the browser's history; the card opens the list.
     */
    public static GeneralCardData createBrowsingCard(Context context, int count) {
        String title = context.getResources().getString(R.string.card_browsing_title);
        // count fills the description's format argument and is also stored in the trailing number
        // slot.
        String content = context.getResources().getString(R.string.card_browsing_desc, count);
        String button = context.getResources().getString(R.string.card_browsing_open);
        return new GeneralCardData(title, content, button, R.drawable.browsing_history_icon, R.color.card_browsing_bg,
                GeneralCardData.GeneralCardType.BROWSING, count);
    }
}
