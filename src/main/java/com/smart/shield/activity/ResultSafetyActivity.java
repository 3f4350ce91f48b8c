/*
 * Shows what a finished process did and the cards offering next steps. handleSelfIntent sets the
 * layout once, reads the ProcessType, writes the title and description from the intent's numbers,
 * and rebuilds the card list into a new adapter. The same rebuild runs after the browsing page
 * reports a change, and removing the fast-charge card also remakes the adapter. Card taps are
 * reported to the analytics reporter under a deal result matching the card type.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.charger.ChargerSdk;
import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.ad.HlgAdManager;
import com.smart.shield.adapter.ProcessResultAdapter;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.view.card.FastChargeCard;
import com.smart.shield.view.card.GeneralCard;
import com.smart.shield.view.card.model.BaseCardData;
import com.smart.shield.view.card.model.GeneralCardData;
import com.supo.applock.AppLockManager;
import com.supo.applock.entity.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.guide.AnalyseReporter;
import app.guide.CardFactory;
import app.guide.FastChargerCard;
import app.guide.JunkUtils;
import app.guide.PagerCard;
import app.guide.PrefUtil;
import app.guide.ScoreCard;
import mobi.norlevio.browserlibrary.LibConstants;

/**
 * The page shown when a process has finished (or had nothing to do): what was done for its
 * ProcessType, then the cards offering the next things to do.
 */
public class ResultSafetyActivity extends BaseScanActivity implements FastChargeCard.CardCallback, GeneralCard.CardCallback {

    /**
     * Type from the last intent. It picks the texts, the cards and the shortcut card.
     */
    private AppEntity.ProcessType processType;
    /**
     * Card models backing the list. They are cleared and rebuilt on every intent and after
     * browsing changes.
     */
    private final List<BaseCardData> cards = new ArrayList<BaseCardData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the result-page ad when the activity is created.
        HlgAdManager.getInstance().loadAd(this, HlgAdManager.HlgType.RESULTPAGE);
    }

    @Override
    protected void handleSelfIntent(Intent intent) {
        // The layout and back button are set up only once. Later intents reuse the views already
        // there.
        if (findViewById(R.id.rv_result) == null) {
            setContentView(R.layout.activity_result_safety);
            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishGoBack();
                }
            });
        }
        processType = (AppEntity.ProcessType) intent.getSerializableExtra(Constant.ProcessKey.ProcessType);
        if (processType == null) {
            // The notification cleaner names no type: it gives the count it cleaned as listSize.
            processType = intent.hasExtra("listSize") ? AppEntity.ProcessType.NOTIFICATION_CLEANER : AppEntity.ProcessType.SECURITY_SCAN;
        }
        // The texts come first, and the cards are cleared before being rebuilt so none are carried
        // over from an earlier intent.
        showDone(intent);
        cards.clear();
        addCards();
        showCards();
    }

    /**
     * A new adapter each time, with its callbacks set before any card holder is built.
     */
    private void showCards() {
        // A fresh adapter picks up list changes without any notify calls.
        ProcessResultAdapter adapter = new ProcessResultAdapter(this, cards);
        adapter.setCardCallbacks(this, this);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_result);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * The values come as int extras from the callers that did nothing, and may come as longs from
     * a real run: both are read.
     */
    private static long number(Intent intent, String key) {
        // Missing extras, a missing key or a non-number value all give 0. An int 512 and a long
        // 512 both give 512.
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private void showDone(Intent intent) {
        String title;
        String desc = "";
        switch (processType) {
            case CLEAN: {
                long size = number(intent, Constant.ProcessKey.Booster.CleanSpace);
                // A size of 0, including a missing extra, picks the empty wording.
                title = size > 0 ? getString(R.string.result_clean_done, JunkUtils.formatSize(size)) : getString(R.string.result_clean_empty);
                break;
            }
            case PHONE_BOOST: {
                long size = number(intent, Constant.ProcessKey.PhoneBoost.CleanSpace);
                title = size > 0 ? getString(R.string.result_boost_done, JunkUtils.formatSize(size)) : getString(R.string.result_boost_empty);
                long used = number(intent, Constant.ProcessKey.PhoneBoost.UseMemory);
                // With usage of 0 or missing, the description stays empty.
                if (used > 0) {
                    desc = getString(R.string.result_boost_memory, used);
                }
                break;
            }
            case CPU_COOLER: {
                long dropped = number(intent, Constant.ProcessKey.CpuClean.CPUDroppedTemperature);
                // Missing readings count as 0, so the description then shows a temperature of 0.
                title = dropped > 0 ? getString(R.string.result_cpu_done, dropped) : getString(R.string.result_cpu_empty);
                desc = getString(R.string.result_cpu_temperature, number(intent, Constant.ProcessKey.CpuClean.CPUTemperature));
                break;
            }
            case BATTERY: {
                long hours = number(intent, Constant.ProcessKey.Battery.SaveTimeHour);
                long minutes = number(intent, Constant.ProcessKey.Battery.SaveTimeMinute);
                // Either part counts, e.g. 0 hours and 43 minutes still gives the done title.
                title = hours + minutes > 0 ? getString(R.string.result_battery_done, hours, minutes) : getString(R.string.result_battery_empty);
                break;
            }
            case PRIVACY_CLEAN: {
                long count = number(intent, Constant.ProcessKey.PrivacyClean.CleanCount);
                title = count > 0 ? getString(R.string.result_privacy_done, count) : getString(R.string.result_privacy_empty);
                break;
            }
            case SECURITY_SCAN: {
                // The security scan takes its count from ScanManager, not from the intent.
                int problems = ScanManager.getInstance().getProblemCount();
                title = problems > 0 ? getString(R.string.result_scan_problems, problems) : getString(R.string.result_scan_safe);
                break;
            }
            case DEEP_SCAN:
                title = getString(R.string.result_deep_scan_done);
                break;
            case NOTIFICATION_CLEANER: {
                long count = number(intent, "listSize");
                title = count > 0 ? getString(R.string.safe_state_notification_junks, count) : getString(R.string.result_notification_done);
                break;
            }
            default:
                title = getString(R.string.result_done);
                break;
        }
        ((TextView) findViewById(R.id.tv_result_title)).setText(title);
        ((TextView) findViewById(R.id.tv_result_desc)).setText(desc);
    }

    private void addCards() {
        // Each process type suggests other features. The security scan gets the full set built
        // from its scan result.
        switch (processType) {
            case SECURITY_SCAN:
                addScanCards(ScanManager.getInstance().getStatisticResult());
                break;
            case CLEAN:
                cards.add(CardFactory.createBoosterCard(this));
                cards.add(CardFactory.createCoolDownCard(this));
                break;
            case PHONE_BOOST:
                cards.add(CardFactory.createCpuCoolingCard(this));
                cards.add(CardFactory.createPowerSaveCommonCard(this));
                break;
            case CPU_COOLER:
                cards.add(CardFactory.createBoosterCard(this));
                break;
            case DEEP_SCAN:
                cards.add(CardFactory.createVirusUpdateCard(this));
                break;
            case BATTERY:
            case PRIVACY_CLEAN:
                cards.add(CardFactory.createScanCard(this));
                break;
            default:
                cards.add(CardFactory.createBoosterCard(this));
                cards.add(CardFactory.createPowerCard(this));
                break;
        }
        // The notification cleaner card is left out only after the notification cleaner itself.
        if (processType != AppEntity.ProcessType.NOTIFICATION_CLEANER) {
            cards.add(CardFactory.createNotificationCleanerCard(this));
        }
        // The fast-charge card appears only while the charger locker is off.
        if (!ChargerSdk.isLockerEnabled()) {
            cards.add(CardFactory.createFastChargerCard());
        }
        // The score card stays until the rated flag is stored.
        if (!PrefUtil.getBoolean(MyApp.getContext(), Constant.Pref.IS_ALREADY_SCORE, false)) {
            cards.add(new ScoreCard());
        }
        // The shortcut card has shortcuts only for the process types of a feature screen.
        switch (processType) {
            case NOTIFY:
            case NOTIFICATION_CLEANER:
            case PHONEMONITOR:
                break;
            default:
                cards.add(CardFactory.createProcessCard(processType));
                break;
        }
    }

    private void addScanCards(AppEntity.StatisticResult result) {
        cards.add(CardFactory.createVirusSummaryCard(result));
        // The junk and weekly summaries share one paged card.
        cards.add(new PagerCard(new ArrayList<BaseCardData>(Arrays.asList(
                CardFactory.createJunkSummaryCard(result), CardFactory.createScanWeekCard(result)))));
        // The ignore card appears only when at least one risk or virus was ignored.
        if (result.ignoreRiskNum + result.ignoreVirusNum > 0) {
            cards.add(CardFactory.createIgnoreCard(this, result));
        }
        // The junk card needs junk found and the junk not ignored.
        if (result.junkSize > 0 && !result.ignoreJunk) {
            cards.add(CardFactory.createJunkCard(this, result.junkSize));
        }
        if (result.browserHistoryNum > 0) {
            cards.add(CardFactory.createBrowsingCard(this, result.browserHistoryNum));
        }
        List<AppInfo> unlocked = AppLockManager.loadUnlockedApps(this);
        // The app-lock card appears only when some apps are unlocked.
        if (!unlocked.isEmpty()) {
            cards.add(CardFactory.createAppListCard(this, unlocked));
        }
        // A stored open time of more than 0 picks the payment-protection card for an opened
        // feature.
        cards.add(ScanManager.getInstance().getPayOpenedTime() > 0
                ? CardFactory.createPayOpenedCard(this) : CardFactory.createPayUnopenCard(this));
    }

    /**
     * The browsing history page answers 33 after an ignore or a clear: the cards are built again
     * from the changed scan result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and result codes leave the cards unchanged.
        if (requestCode == GeneralCard.REQUEST_BROWSING && resultCode == BrowsingHistoryActivity.BROWSING) {
            cards.clear();
            addCards();
            showCards();
        }
    }

    @Override
    public void onFastChargeOpened(FastChargerCard card) {
        // The opened card is dropped and the list rebuilt without it.
        cards.remove(card);
        showCards();
    }

    @Override
    public void onCardClick(GeneralCardData data) {
        // Card taps are only reported here.
        AnalyseReporter.reportDealResult(dealResult(data));
    }

    private static LibConstants.AnalyseDealResultEnum dealResult(GeneralCardData data) {
        switch (data.getType()) {
            case BATTERY:
                return LibConstants.AnalyseDealResultEnum.BATTERY_INNER;
            case CLEAN:
                return LibConstants.AnalyseDealResultEnum.CLEAN_INNER;
            case PHONEBOOSTER:
                return LibConstants.AnalyseDealResultEnum.BOOST_INNER;
            case SDSCAN:
                return LibConstants.AnalyseDealResultEnum.FILE_SCAN;
            case CPUCOOLING:
                // A CPU card value above 0 is reported as high and 0 or less as normal.
                return data.getValue() > 0 ? LibConstants.AnalyseDealResultEnum.CPU_HIGH : LibConstants.AnalyseDealResultEnum.CPU_NORMAL;
            case NOTIFICATION_CLEANER:
                return LibConstants.AnalyseDealResultEnum.NOTIFICATION_CLEANER;
            case VIRUSUPDATE:
                return LibConstants.AnalyseDealResultEnum.VIRUSUPDATE;
            default:
                // Card types with no matching entry are reported as NONE.
                return LibConstants.AnalyseDealResultEnum.NONE;
        }
    }
}
