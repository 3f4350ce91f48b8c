/*
 * Drives the home screen: it shows a security status built from stored scan data, runs the
 * animated one-tap scan, and sends taps on the feature tiles to their activities. A tap on the
 * scan button calls startScan, which chains view animations and only then hands
 * stageChangeListener to ScanManager. Its virus, privacy and garbage callbacks fill the three
 * result cards in turn, and each finished card starts the next card's shake. Colour state lives in
 * securityLevel and changes only through applySecurityLevel, which showStatus reaches from
 * refreshStatus while idle and from updateScanStatus during a scan. When the scan view is still
 * up, onFindGarbage fades the cards and opens the result screen through hostCallback; cancelScan
 * and resetMainLayout put the idle layout back.
 */
package com.smart.shield.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.mobi.inner.InnerSdk;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.smart.shield.Iface.IProcessChange;
import com.smart.shield.Iface.IStageChange;
import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.activity.BatteryScanActivity;
import com.smart.shield.activity.CleanActivity;
import com.smart.shield.activity.CpuCoolActivity;
import com.smart.shield.activity.PhoneBoostActivity;
import com.smart.shield.activity.ResultSafetyActivity;
import com.smart.shield.activity.presenter.Iface.IAnimaModel;
import com.smart.shield.activity.presenter.Iface.IAnimaView;
import com.smart.shield.constant.Constant.DoneWithType;
import com.smart.shield.constant.Constant.ProcessKey;
import com.smart.shield.constant.Constant.ProcessKey.CpuClean;
import com.smart.shield.constant.Constant.ProcessKey.PhoneBoost;
import com.smart.shield.constant.Constant.ProcessKey.ProcessTypeFromSource;
import com.smart.shield.constant.Constant.ScanType;
import com.smart.shield.entity.AppEntity.ProcessType;
import com.smart.shield.entity.info.AppInfo;
import com.smart.shield.entity.info.VirusEntity.SecurityLevel;
import com.smart.shield.event.ScanResultEvent.HandleDatas;
import com.smart.shield.event.ScanResultEvent.ProcessFinishedChangeBackground;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.ui.InterruptDialog;
import com.smart.shield.ui.InterruptDialog.InterruptClickInterface;
import com.smart.shield.view.PromptLayout;
import com.smart.shield.view.widget.ScanProgressView;
import com.supo.applock.activity.AppLockerActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.norlevio.browserlibrary.analyse.jasonbean.ScanInfo;

import org.dragonboy.alog.ALog;

import app.guide.AnimUtils;
import app.guide.AnimaModel;
import app.guide.BaseFragment;
import app.guide.CpuUtils;
import app.guide.EventManager;
import app.guide.JunkUtils;
import app.guide.PrefStore;
import app.guide.PromptConfig;
import app.guide.ScanState;
import app.guide.StatsUtils;

/**
 * 主页
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, IAnimaView {

    private Toolbar                toolbar;
    private RelativeLayout         menuLayout, textLayout;
    //动画效果
    private ObjectAnimator         virusShakeAnimator, privacyShakeAnimator, garbageShakeAnimator;
    private RelativeLayout         mainTopLayout;
    private ObjectAnimator         progressRotateAnimator;                                                                //进度条转入动画
    /**
     * Replaced on every startRippleAnimation call, which cancels the previous set first, so only
     * one ripple loop runs on the ripple image at a time.
     */
    public AnimatorSet             rippleAnimatorSet;
    /**
     * Built once in startPulseAnimation; pulseRunnable replays this same set rather than building
     * a new one each time.
     */
    private AnimatorSet            pulseAnimatorSet;                                                                      //扫描脉冲动画
    private RelativeLayout         boosterLayout, batteryLayout, titleLayout;
    private LinearLayout           scanBottomLayout;
    private ImageView              menuIcon, dpIcon;
    private TextView               boosterText, batteryText, titleText, messageText, topTitleText, scanMessageText;
    private View                   mainBgView, cpuLayout, backView, phoneBoosterLayout;
    /**
     * The first applySecurityLevel call paints the background directly, because no earlier colour
     * is on screen to animate from; later calls animate from the old level's colour.
     */
    private boolean                isFirstColorSet = true;
    private ImageView              virusIcon, privateIcon, garbageIcon, themeIcon, rippleImage, levelIcon, progressImage, boosterIcon, batteryIcon, cpuIcon, phoneBoosterIcon;
    private TextView               scanText;
    private TextView               virusText, privateText, garbageText, progressText, unitText, phoneBoosterText, cpuText;
    private RelativeLayout         mainScanLayout, boxLayout;
    /**
     * Created on the first back or close request and reused afterwards; resetMainLayout dismisses
     * it when a finished scan hands over to the result screen.
     */
    private InterruptDialog        interruptDialog = null;
    /**
     * Replaced by startScan on every run. The stage callbacks fill it and onFindGarbage serialises
     * it, so those callbacks rely on startScan having run first.
     */
    private ScanInfo               scanInfo;
    /**
     * Set in startScan; onFindGarbage subtracts it from the current time to record the scan's
     * length in milliseconds.
     */
    private long                   scanStartTime = 0;
    private DateFormat             dateFormat      = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Built in code by initAppLockEntrance, not found in the layout, so initViews must run before
     * startScan, onPause or onResume touch it.
     */
    private TextView               appLockTip;

    View                           contentView;
    Activity                       activity;
    public ScanProgressView        progressView;
    /**
     * Shared queue for the self-reposting pulse, the one-second delayed prompt and the post-result
     * card restore; hidePrompt and onDestroy remove entries from it.
     */
    Handler                        handler = new Handler();
    PromptLayout                   promptLayout;
    private RelativeLayout         threeMainLayout, virusCardLayout, garbageCardLayout, privacyCardLayout;
    private RelativeLayout         virusBgLayout, garbageBgLayout, privacyBgLayout;
    private RelativeLayout         progressLayout, scanLayout, topLayout, scanTopLayout;
    private LinearLayout           bottomLayout;

    /**
     * True from the moment checkDailyScan schedules the prompt until the prompt's slide-in starts;
     * showAppLockTip checks it so the app-lock tip does not appear while a prompt is pending.
     */
    private boolean autoScanPending = false;

    /**
     * Handed to ScanManager.startScan once the entry animation ends. The card chain expects virus,
     * then privacy, then garbage results, because each finished card starts the next card's shake,
     * and every result callback writes into scanInfo.
     */
    private final IStageChange stageChangeListener = new IStageChange() {
        @Override
        public void onStageChange(StageType stage) {
            // Only two stages are handled; the switch ignores every other stage value.
            switch (stage) {
                case STAET:
                    isScanning = true;
                    break;
                case START_VIRUSES:
                    // Posted through the handler rather than run inline, so the shake and the text
                    // change run on the handler's looper whatever thread reported the stage.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            virusShakeAnimator.start();
                            if (scanMessageText != null) {
                                scanMessageText.setText(getResources().getText(R.string.message_scanning_risks));
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public void onProcessing(float process) {
            // The float is truncated, so 94.2 and 94.9 both become 94, while 95.0 becomes 95.
            int p = (int) process;
            progressText.setText(p + "");
            // The ring fade is triggered only by a truncated value of exactly 94; onFindGarbage
            // later sets the ring's alpha to 0 directly in any case.
            if (p == 94) {
                fadeOutProgressRing();
            }
            progressView.onProcessChange(p);

        }

        @Override
        public void scanSingleIng(String name, String pkg, String md5) {

        }


        @Override
        public void onFindPrivate(final int count) {
            if (scanMessageText != null) {
                scanMessageText.setText(getResources().getText(R.string.message_scanning_junk));
            }
            privacyShakeAnimator.cancel();
            virusShakeAnimator.cancel();
            // This listener is attached to the text fade, which starts only after the 400 ms icon
            // animation, so the count appears when the icon has shrunk.
            playResultAnimation(privateIcon, privateText, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    privateText.setText(count + "");
                    updateScanStatus(ScanType.PRIVATE, true);
                    privateIcon.setVisibility(View.GONE);
                    privateText.setVisibility(View.VISIBLE);
                    // All three cards are at full alpha here, which lights the garbage card just
                    // as its shake begins in onAnimationEnd.
                    virusCardLayout.setAlpha(1f);
                    garbageCardLayout.setAlpha(1f);
                    privacyCardLayout.setAlpha(1f);
                    privacyBgLayout.setBackgroundResource(R.drawable.bg_scan_bottom_alpha);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The garbage shake starts both on end and on cancel, so the card chain moves
                    // on even when the text fade is interrupted.
                    garbageShakeAnimator.start();
                    resetScale(privateIcon);

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    garbageShakeAnimator.start();
                    resetScale(privateIcon);
                }
            });

            // Browser history, search history and clipboard counts are copied into the stats
            // record once privacy scanning has reported.
            scanInfo.setBrowserSize(ScanManager.getInstance().getBrowserHistory().size());
            scanInfo.setSearchSize(ScanManager.getInstance().getSearchHistory().size());
            scanInfo.setShearPlateSize(ScanManager.getInstance().getClipboardCount());
        }

        @Override
        public void onCheckRealTimeProtection() {
            logMessage("changeLevel:");
            updateScanStatus(ScanType.VIRUS, true);
        }

        @Override
        public void onFindClipboard(String clip) {

        }

        @Override
        public void onFindVirus(final Map<String, AppInfo> virusApps, Map<String, AppInfo> riskApps, long installSize) {
            if (scanMessageText != null) {
                scanMessageText.setText(getResources().getText(R.string.message_scanning_privacy));
            }
            virusShakeAnimator.cancel();
            playResultAnimation(virusIcon, virusText, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The shown count adds ScanManager's extra virus count to the map size, so two
                    // virus apps plus one extra shows 3, while scanInfo records only the map size
                    // of 2.
                    int virusCount = virusApps.size() + ScanManager.getInstance().getExtraVirusCount();
                    virusText.setText(virusCount + "");
                    updateScanStatus(ScanType.VIRUS, true);
                    virusIcon.setVisibility(View.GONE);
                    virusText.setVisibility(View.VISIBLE);
                    virusBgLayout.setBackgroundResource(R.drawable.bg_scan_bottom_alpha);
                    // Virus and privacy cards are lit and the garbage card is dimmed to 0.2, so
                    // the card being scanned next stands out.
                    virusCardLayout.setAlpha(1f);
                    garbageCardLayout.setAlpha(0.2f);
                    privacyCardLayout.setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Starts the privacy shake; the cancel path below does the same so the chain
                    // continues.
                    privacyShakeAnimator.start();
                    resetScale(virusIcon);
                }


                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    privacyShakeAnimator.start();
                    resetScale(virusIcon);
                }
            });
            // Sizes come from the maps alone, without the extra virus count that the card shows.
            scanInfo.setVirusSize(virusApps.size());
            scanInfo.setRiskSize(riskApps.size());
            List<String> virusPg = new ArrayList<String>();
            List<String> riskPg = new ArrayList<String>();
            List<String> virusMd5 = new ArrayList<String>();
            List<String> riskNa = new ArrayList<String>();
            // Map keys go into the MD5 list and values' package names into the package list; both
            // lists are filled in one pass, so index i in each refers to the same entry.
            Iterator<Map.Entry<String, AppInfo>> iterator = virusApps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, AppInfo> mapEntry = iterator.next();
                virusMd5.add(mapEntry.getKey());
                virusPg.add(mapEntry.getValue().getPackageName());
            }

            // Risk apps add their package and app names in one pass, keeping the two lists aligned
            // by index.
            Iterator<Map.Entry<String, AppInfo>> riskIterator = riskApps.entrySet().iterator();
            while (riskIterator.hasNext()) {
                Map.Entry<String, AppInfo> next = riskIterator.next();
                riskPg.add(next.getValue().getPackageName());
                riskNa.add(next.getValue().getAppName());
            }
            scanInfo.setRiskNameList(riskNa);
            scanInfo.setRiskPgList(riskPg);
            scanInfo.setVirusMD5List(virusMd5);
            scanInfo.setVirusPgList(virusPg);
        }

        @Override
        public void onSecurityLevelChange(SecurityLevel oldLevel, SecurityLevel newLevel) {
            logLevelChange(oldLevel, newLevel);
        }

        // Garbage results arrive last and end the scan: the endless rotation and all three shakes
        // are stopped, the ring is hidden, and PrefStore is updated before the card animation
        // plays.
        @Override
        public void onFindGarbage(final long garbage) {
            progressRotateAnimator.cancel();
            garbageShakeAnimator.cancel();
            privacyShakeAnimator.cancel();
            virusShakeAnimator.cancel();
            progressImage.setAlpha(0f);
            // The first-scan flag, completion flag and LAST_SCAN_TIME are what refreshStatus reads
            // later to choose the idle status text.
            PrefStore.getInstance().setFirstScan(false);
            PrefStore.getInstance().setScanCompleted(true);
            PrefStore.getInstance().putLong("LAST_SCAN_TIME", System.currentTimeMillis());
            playResultAnimation(garbageIcon, garbageText, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // JunkUtils splits the size into a number and a unit, shown in separate views
                    // so the unit can use its own style.
                    garbageText.setText("" + JunkUtils.formatSizeValue(garbage));
                    unitText.setText(JunkUtils.formatSizeUnit(garbage));
                    updateScanStatus(ScanType.GARBAGE, true);
                    garbageIcon.setVisibility(View.GONE);
                    garbageText.setVisibility(View.VISIBLE);
                    unitText.setVisibility(View.VISIBLE);
                    garbageBgLayout.setBackgroundResource(R.drawable.bg_scan_bottom_alpha);
                    virusCardLayout.setAlpha(1f);
                    garbageCardLayout.setAlpha(1f);
                    privacyCardLayout.setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The result screen opens only while the scan view is still up; cancelScan
                    // makes scanLayout visible again, so a cancelled scan ends here without
                    // opening results.
                    if (scanLayout.getVisibility() != View.VISIBLE) {
                        fadeOutAndOpenResult();
                        resetScale(garbageIcon);
                        // fadeOutAndOpenResult takes the cards to alpha 0 over 300 ms; after one
                        // second the cards and the first-step message are restored so the next
                        // scan starts from a visible layout.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scanMessageText != null) {
                                    scanMessageText.setText(getResources().getText(R.string.message_scanning_risks));
                                }
                                threeMainLayout.setAlpha(1f);
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            scanInfo.setGarbageSize(ScanManager.getInstance().getGarbageSize());
            scanInfo.setScanTime((System.currentTimeMillis() - scanStartTime) + "");
            // The overType field tells an interrupted scan ("2") from a finished one ("1"); the
            // whole record is then turned into JSON with Gson and passed to StatsUtils.
            if (ScanManager.getInstance().isScanInterrupted()) {
                scanInfo.setOverType("2");
            } else {
                scanInfo.setOverType("1");
            }

            StatsUtils.logScanResult(new Gson().toJson(scanInfo));
        }
    };

    /**
     * Registered on progressView in initViews; it ignores updates, since the percentage text is
     * set from onProcessing instead.
     */
    IProcessChange processChangeListener = new IProcessChange() {
        @Override
        public void onProcessChange(float process) {

        }
    };

    /**
     * Runs one second after startDelayedScan. It colours the prompt for the current level, then
     * slides it in over 500 ms; fillAfter keeps it at its final place after the animation ends.
     */
    Runnable promptShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (promptLayout != null) {
                if (promptLayout != null) {
                    promptLayout.setSecurityLevel(securityLevel);
                }
                // Only the X start is non-zero: -1.0 relative to the parent starts the prompt one
                // parent width to the left, so in a 1080-pixel-wide parent it slides in from -1080
                // px to its own place.
                TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        -1.0f,                   //fromXValue
                        Animation.RELATIVE_TO_SELF,
                        0,
                        Animation.RELATIVE_TO_SELF,
                        0,
                        Animation.RELATIVE_TO_SELF,
                        0);
                showAnimation.setDuration(500);
                showAnimation.setFillAfter(true);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        promptLayout.setVisibility(View.VISIBLE);
                        // Clearing the flag here lets showAppLockTip run again, though the tip
                        // still stays hidden while the prompt is visible.
                        autoScanPending = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Title and message are hidden under the shown prompt; both prompt
                        // callbacks in initViews, and startScan, make them visible again.
                        messageText.clearAnimation();
                        titleLayout.clearAnimation();
                        titleLayout.setVisibility(View.INVISIBLE);
                        messageText.setVisibility(View.INVISIBLE);
                    }

                });
                promptLayout.startAnimation(showAnimation);
            }

        }
    };

    /**
     * Current level, starting at RISK. applySecurityLevel reads it as the colour to animate from
     * before overwriting it, and the prompt takes its colour from it.
     */
    public SecurityLevel securityLevel = SecurityLevel.RISK;
    /**
     * Plays the pulse and queues itself again after 2000 ms; the pulse lasts 1200 ms, which leaves
     * about 800 ms of rest between pulses.
     */
    Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            pulseAnimatorSet.start();
            handler.postDelayed(pulseRunnable, 2000);
        }
    };

    /**
     * Set by startScan and the STAET stage, and cleared by fadeOutProgressRing, cancelScan and
     * showInterruptDialog; checkDailyScan and showAppLockTip do nothing while it is true.
     */
    boolean isScanning = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment's host attaches the returned
        // view.
        contentView = inflater.inflate(R.layout.content_main, container, false);
        activity = getActivity();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    public boolean isNotScanning() {
        return !isScanning;
    }

    @Override
    public void onResume() {
        super.onResume();
        ALog.d("MainFragment",2,"main activity:onResume");
        InnerSdk.getInstance().getGiftView(activity, getBoxLayout());
        checkDailyScan();
        showAppLockTip();
    }


    /**
     * Debug logging goes through ALog under the fixed tag "logTest" at level 2.
     */
    private void logMessage(String message) {
        ALog.d("logTest", 2, message);
    }

    private void logLevelChange(SecurityLevel oldLevel, SecurityLevel newLevel) {
        logMessage("doSecurityLevelChange:" + oldLevel + ":" + newLevel);
    }

    /**
     * Filled on first use by getFloatViews in a fixed order of seven views, which
     * startFloatAnimations indexes directly.
     */
    private List<View> floatViews = new ArrayList<>();

    /**
     * Schedules the prompt only when at least one day has passed since the last prompt and the app
     * was active within the last day, using AlarmManager.INTERVAL_DAY, which is 86,400,000 ms. A
     * last prompt 30 h ago with activity 2 h ago schedules it; the same prompt time with activity
     * 30 h ago does not.
     */
    private void checkDailyScan() {
        if (isScanning || PromptConfig.getInstance().isPromptDisabled()) {
            return;
        }

        long lastPromptTime = ScanManager.getInstance().getLastPromptTime();
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastPromptTime >= AlarmManager.INTERVAL_DAY && currentTime - ScanManager.getInstance().getLastActiveTime() < AlarmManager.INTERVAL_DAY) {
            autoScanPending = true;
            startDelayedScan();
        }
    }

    /**
     * Removing the queued runnable keeps a prompt that is scheduled but not yet shown from
     * appearing later; clearAnimation drops the fillAfter slide so the prompt really disappears
     * when made invisible.
     */
    void hidePrompt() {
        if (promptLayout != null) {
            handler.removeCallbacks(promptShowRunnable);
            promptLayout.clearAnimation();
            promptLayout.setVisibility(View.INVISIBLE);
        }

    }



    /**
     * Looks up every view and then starts the idle screen. The order matters: the app-lock entry
     * needs menuLayout and threeMainLayout, the pulse needs scanLayout, the shakes need the card
     * icons, and refreshStatus reaches applySecurityLevel, which uses the icons, progressView and
     * promptLayout.
     */
    public void initViews() {
        progressLayout = (RelativeLayout) contentView.findViewById(R.id.rl_progress);
        threeMainLayout = (RelativeLayout) contentView.findViewById(R.id.rl_three_main);
        virusCardLayout = (RelativeLayout) contentView.findViewById(R.id.rl_main_virus);
        garbageCardLayout = (RelativeLayout) contentView.findViewById(R.id.rl_main_garbage);
        privacyCardLayout = (RelativeLayout) contentView.findViewById(R.id.rl_main_privacy);
        virusBgLayout = (RelativeLayout) contentView.findViewById(R.id.rl_virus);
        garbageBgLayout = (RelativeLayout) contentView.findViewById(R.id.rl_garbage);
        privacyBgLayout = (RelativeLayout) contentView.findViewById(R.id.rl_privacy);
        mainScanLayout = (RelativeLayout) contentView.findViewById(R.id.rl_main_scan);
        boxLayout = (RelativeLayout) contentView.findViewById(R.id.rl_box);

        scanLayout = (RelativeLayout) contentView.findViewById(R.id.rl_scan);
        mainBgView = contentView;// 窗口主背景
        bottomLayout = (LinearLayout) contentView.findViewById(R.id.rl_bottom);
        topLayout = (RelativeLayout) contentView.findViewById(R.id.rl_top);
        menuLayout = (RelativeLayout) contentView.findViewById(R.id.rl_menu);
        textLayout = (RelativeLayout) contentView.findViewById(R.id.rl_text);
        mainTopLayout = (RelativeLayout) contentView.findViewById(R.id.rl_main_top);
        scanTopLayout = (RelativeLayout) contentView.findViewById(R.id.rl_scan_top);
        scanBottomLayout = (LinearLayout) contentView.findViewById(R.id.rl_scan_bottom);
        titleLayout = (RelativeLayout) contentView.findViewById(R.id.rl_title);
        menuIcon = (ImageView) contentView.findViewById(R.id.img_menu);
        dpIcon = (ImageView) contentView.findViewById(R.id.img_dp);
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        progressView = (ScanProgressView) contentView.findViewById(R.id.my_progress);
        progressView.setProcessChangeListener(processChangeListener);
        scanText = (TextView) contentView.findViewById(R.id.tv_scan);
        topTitleText = (TextView) contentView.findViewById(R.id.tv_top_tltle);
        boosterIcon = (ImageView) contentView.findViewById(R.id.img_booster);
        batteryIcon = (ImageView) contentView.findViewById(R.id.img_battery);
        phoneBoosterIcon = (ImageView) contentView.findViewById(R.id.img_phone_booster);
        cpuIcon = (ImageView) contentView.findViewById(R.id.img_cpu);
        phoneBoosterText = (TextView) contentView.findViewById(R.id.tv_phone_booster);
        cpuText = (TextView) contentView.findViewById(R.id.tv_cpu);
        themeIcon = (ImageView) contentView.findViewById(R.id.img_theme);
        batteryText = (TextView) contentView.findViewById(R.id.tv_battery);
        boosterText = (TextView) contentView.findViewById(R.id.tv_booster);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        messageText = (TextView) contentView.findViewById(R.id.tv_message);
        batteryLayout = (RelativeLayout) contentView.findViewById(R.id.rl_battery);
        boosterLayout = (RelativeLayout) contentView.findViewById(R.id.rl_booster);
        cpuLayout = contentView.findViewById(R.id.rl_cpu);
        phoneBoosterLayout = contentView.findViewById(R.id.rl_phone_booster);
        backView = contentView.findViewById(R.id.rl_back);
        // Cards start dimmed to 0.2 and are lit one by one during a scan.
        virusCardLayout.setAlpha(0.2f);
        garbageCardLayout.setAlpha(0.2f);
        privacyCardLayout.setAlpha(0.2f);
        messageText.setAlpha(0.4f);
        titleText.setAlpha(0.8f);

        progressImage = (ImageView) contentView.findViewById(R.id.img_progress);
        virusIcon = (ImageView) contentView.findViewById(R.id.img_virus);
        privateIcon = (ImageView) contentView.findViewById(R.id.img_private);
        garbageIcon = (ImageView) contentView.findViewById(R.id.img_garbage);
        virusText = (TextView) contentView.findViewById(R.id.tv_virus);
        privateText = (TextView) contentView.findViewById(R.id.tv_private);
        garbageText = (TextView) contentView.findViewById(R.id.tv_garbage);
        rippleImage = (ImageView) contentView.findViewById(R.id.img_ripple);
        levelIcon = (ImageView) contentView.findViewById(R.id.img_level);
        progressText = (TextView) contentView.findViewById(R.id.tv_progress);
        scanMessageText = (TextView) contentView.findViewById(R.id.tv_scan_message);
        unitText = (TextView) contentView.findViewById(R.id.tv_unit);
        //逐个获取各个浮动视图对象
        startFloatAnimations();
        initAppLockEntrance();
        promptLayout = (PromptLayout) contentView.findViewById(R.id.ly_prompt);
        promptLayout.setVisibility(View.INVISIBLE);
        // Both prompt buttons hide the prompt and show the title and message again. The action
        // button then sends the user, through hostCallback, to the pay result when usage
        // permission is granted, or to the usage-access settings when it is not.
        promptLayout.setIPromptCallBack(new PromptLayout.IPromptCallBack() {
            @Override
            public void onActionClick() {
                hidePrompt();
                messageText.clearAnimation();
                titleLayout.clearAnimation();
                messageText.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                if (JunkUtils.hasUsagePermission(activity)) {
                    hostCallback.jumpToPayResult(false);
                } else {
                    hostCallback.jumpToUsageSetting(false);
                }
            }

            @Override
            public void onButtonClick() {
                hidePrompt();
                messageText.clearAnimation();
                titleLayout.clearAnimation();
                messageText.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
            }
        });
        // The idle ripple uses a 1200 ms cycle from scale 1; during a scan startScan switches it
        // to 800 ms from 1.125.
        startRippleAnimation(1200, 1f);
        startPulseAnimation();
        bindClickListeners();
        refreshStatus();
        initShakeAnimators();
        // Registers the two onEventMainThread handlers; onDestroy unregisters them.
        EventManager.getInstance().register(this);
        //按语言调整扫描文字大小
        Log.e("Language", JunkUtils.getLanguage(activity));
        adjustTopMargin();
        prepareScan();
        // Text sizes are tuned per language: es, it, pt and de shrink the scan text to
        // scan_text_size, ru and sk use scan_text_size_two, and ru and ja also resize the scan
        // message; other languages keep the layout sizes.
        if (JunkUtils.getLanguage(activity).equals("es") || JunkUtils.getLanguage(activity).equals("it")) {
            scanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.scan_text_size));
        } else if (JunkUtils.getLanguage(activity).equals("pt")) {
            scanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.scan_text_size));
        } else if (JunkUtils.getLanguage(activity).equals("de")) {
            scanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.scan_text_size));
        } else if (JunkUtils.getLanguage(activity).equals("ru")) {
            scanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.scan_text_size_two));
            if (scanMessageText != null) {
                scanMessageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.scan_message_size));
            }
        } else if (JunkUtils.getLanguage(activity).equals("ja")) {
            if (scanMessageText != null) {
                scanMessageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.scan_message_size));
            }
        } else if (JunkUtils.getLanguage(activity).equals("sk")) {

            scanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.scan_text_size_two));
        } else if (JunkUtils.getLanguage(activity).equals("es") || JunkUtils.getLanguage(activity).equals("pt")) {

            scanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.scan_message_size));
        }
    }

    /**
     * Passed to InnerSdk on each resume as the container it fills.
     */
    public RelativeLayout getBoxLayout() {
        return boxLayout;
    }


    /**
     * Saves the prompt time before showing anything, so any checkDailyScan within the next day
     * finds the interval too short and does not schedule the prompt again.
     */
    private void startDelayedScan() {
        ScanManager.getInstance().savePromptTime();
        handler.postDelayed(promptShowRunnable, 1000);
    }

    /**
     * Reads the default display size; only displays exactly 1440 px wide for which
     * JunkUtils.needsScanLayoutOffset is true get a top margin of 35 raw pixels on the scan
     * layout.
     */
    public void adjustTopMargin() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Log.e("eee", width + " " + height + "  " + Build.MODEL);
        if (1440 == width) {
            if (JunkUtils.needsScanLayoutOffset(activity)) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mainScanLayout.getLayoutParams();
                relativeParams.topMargin = 35;
                mainScanLayout.setLayoutParams(relativeParams);
            }
        }
    }


    /**
     * 更新扫描状态信息
     */
    private void updateScanStatus(ScanType scanType, boolean isFirst) {
        // Virus findings rank above everything else: any positive count gives DANGER with "N
        // problems" in every branch. Otherwise VIRUS changes nothing, PRIVATE falls back to the
        // risk count, and GARBAGE also checks garbage size; for example, 0 viruses and 3 risks
        // shows "3 problems" at RISK.
        int commonCount = ScanManager.getInstance().getVirusApps().size() + ScanManager.getInstance().getExtraVirusCount();
        switch (scanType) {
            case VIRUS:
                if (commonCount > 0) {
                    topTitleText.setText(getResources().getText(R.string.message_top_danger));
                    showStatus(getResources().getText(R.string.message_title_danger).toString(), commonCount + " " + getResources().getText(R.string.message_problems), SecurityLevel.DANGER);
                }
                break;
            case PRIVATE:
                if (commonCount > 0) {
                    topTitleText.setText(getResources().getText(R.string.message_top_danger));
                    showStatus(getResources().getText(R.string.message_title_danger).toString(),
                            commonCount + " " + getResources().getText(R.string.message_problems),
                            SecurityLevel.DANGER);
                } else {
                    int riskSize = ScanManager.getInstance().getRiskCount();
                    if (riskSize > 0) {
                        topTitleText.setText(getResources().getText(R.string.message_top_Risky));
                        showStatus(getResources().getText(R.string.message_title_risky).toString(),
                                ScanManager.getInstance().getRiskCount() + " " + getResources().getText(R.string.message_problems),
                                SecurityLevel.RISK);
                    } else {
                        topTitleText.setText(getResources().getText(R.string.message_top_optimizable));
                        showStatus(getResources().getText(R.string.message_title_optimizable).toString(),
                                getResources().getText(R.string.message_protected).toString(),
                                SecurityLevel.SAFETY);
                    }
                }
                break;
            case GARBAGE:
                if (commonCount > 0) {
                    topTitleText.setText(getResources().getText(R.string.message_top_danger));
                    showStatus(getResources().getText(R.string.message_title_danger).toString(),
                            commonCount + " " + getResources().getText(R.string.message_problems),
                            SecurityLevel.DANGER);

                } else {
                    int riskSize = ScanManager.getInstance().getRiskCount();
                    if (0 < riskSize) {
                        topTitleText.setText(getResources().getText(R.string.message_top_Risky));
                        showStatus(getResources().getText(R.string.message_title_risky).toString(),
                                ScanManager.getInstance().getRiskCount() + " " + getResources().getText(R.string.message_problems),
                                SecurityLevel.RISK);
                    } else {
                        // Any garbage gives the optimizable texts and none gives the secure texts;
                        // both keep the SAFETY colour, so only the titles differ.
                        long garbageSize = ScanManager.getInstance().getGarbageSize();
                        if (garbageSize > 0) {
                            topTitleText.setText(getResources().getText(R.string.message_top_optimizable));
                            showStatus(getResources().getText(R.string.message_title_optimizable).toString(),
                                    getResources().getText(R.string.message_protected).toString(),
                                    SecurityLevel.SAFETY);
                        } else {
                            topTitleText.setText(getResources().getText(R.string.message_top_secure));
                            showStatus(getResources().getText(R.string.message_title_secure).toString(),
                                    getResources().getText(R.string.message_protected).toString(),
                                    SecurityLevel.SAFETY);
                        }
                    }
                }
                // Every call in this class passes true, so finishing the garbage step always
                // stamps LAST_SCAN_TIME.
                if (isFirst) {
                    PrefStore.getInstance().putLong("LAST_SCAN_TIME", System.currentTimeMillis());
                }
                break;
        }
    }

    /**
     * Undoes playResultAnimation's shrink to 0.5 and fade to 0.2: the scale animates back to 1 at
     * the default duration while alpha jumps to 1, so the icon is ready when the next scan shows
     * it.
     */
    public void resetScale(ImageView imageView) {
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f);
        imageView.setAlpha(1f);
        iconScaleX.start();
        iconScaleY.start();
    }

    /**
     * Single path for status changes: text first, then the colour and icons through
     * applySecurityLevel.
     */
    private void showStatus(String statusTitle, String statusMessage, SecurityLevel level) {
        titleText.setText(statusTitle);
        messageText.setText(statusMessage);
        applySecurityLevel(level);
        logMessage("changeLevel:" + level);
    }


    /**
     * Rebuilds the idle status from stored data in priority order: first scan, then a stored
     * DANGER level, then a missing LAST_SCAN_TIME, then the age of the last scan, and finally the
     * stored RISK, OPTIMIZABLE or other level. Level names are compared as strings against each
     * enum constant's text.
     */
    public void refreshStatus() {
        if (PrefStore.getInstance().isFirstScan()) {
            showStatus(getResources().getText(R.string.message_title_risky).toString(),
                    getResources().getText(R.string.message_never).toString(),
                    SecurityLevel.RISK);
        } else {
            long lastScanTime = PrefStore.getInstance().getLong("LAST_SCAN_TIME", 0L);
            if (ScanManager.getInstance().getSecurityLevelName().equals(SecurityLevel.DANGER + "")) {
                // Counts above 1 use the plural string; 1 and 0 use the singular, so 0 shows as
                // "0" with message_problem.
                if ((ScanManager.getInstance().getProblemCount()) > 1) {
                    showStatus(getResources().getText(R.string.message_title_danger).toString(),
                            ScanManager.getInstance().getProblemCount() + " " + getResources().getText(R.string.message_problems),
                            SecurityLevel.DANGER);
                } else {
                    showStatus(getResources().getText(R.string.message_title_danger).toString(),
                            ScanManager.getInstance().getProblemCount() + " " + getResources().getText(R.string.message_problem),
                            SecurityLevel.DANGER);
                }
            } else {
                if (lastScanTime == 0) {
                    showStatus(getResources().getText(R.string.message_title_risky).toString(),
                            getResources().getText(R.string.message_never).toString(),
                            SecurityLevel.RISK);
                } else {
                    long dt = System.currentTimeMillis() - lastScanTime;
                    // A scan 13 h ago shows the 12-hour text; one 25 h ago shows the day text.
                    if (dt >= AlarmManager.INTERVAL_DAY) {
                        showStatus(getResources().getText(R.string.message_title_risky).toString(),
                                getResources().getText(R.string.message_day).toString(),
                                SecurityLevel.RISK);
                    } else if (dt >= AlarmManager.INTERVAL_HALF_DAY) {
                        showStatus(getResources().getText(R.string.message_title_risky).toString(),
                                getResources().getText(R.string.message_tiem_12).toString(),
                                SecurityLevel.RISK);
                    } else {
                        if (ScanManager.getInstance().getSecurityLevelName().equals(SecurityLevel.RISK + "")) {
                            if ((ScanManager.getInstance().getProblemCount()) > 1) {
                                showStatus(getResources().getText(R.string.message_title_risky).toString(),
                                        ScanManager.getInstance().getProblemCount() + " " + getResources().getText(R.string.message_problems),
                                        SecurityLevel.RISK);
                            } else {
                                showStatus(getResources().getText(R.string.message_title_risky).toString(),
                                        ScanManager.getInstance().getProblemCount() + " " + getResources().getText(R.string.message_problem),
                                        SecurityLevel.RISK);
                            }
                        } else {
                            // An OPTIMIZABLE level shows the optimizable title but the SAFETY
                            // colour.
                            if (ScanManager.getInstance().getSecurityLevelName().equals(SecurityLevel.OPTIMIZABLE + "")) {
                                showStatus(getResources().getText(R.string.message_title_optimizable).toString(),
                                        getResources().getText(R.string.message_protected).toString(),
                                        SecurityLevel.SAFETY);
                            } else {
                                showStatus(getResources().getText(R.string.message_title_secure).toString(),
                                        getResources().getText(R.string.message_protected).toString(),
                                        SecurityLevel.SAFETY);
                            }
                        }
                    }
                }
            }
        }
    }


    public void applySecurityLevel(SecurityLevel level) {
        // The start colour comes from the previous level, where any level other than DANGER or
        // RISK counts as blue; the end colour comes from the new level in the switch below.
        Integer toColor = 0;
        Integer fromColor = 0;
        if (securityLevel == SecurityLevel.DANGER) {
            fromColor = getResources().getColor(R.color.red_main);
        } else if (securityLevel == SecurityLevel.RISK) {
            fromColor = getResources().getColor(R.color.yellow_main);
        } else {
            fromColor = getResources().getColor(R.color.blue_main);
        }

        switch (level) {
            case SAFETY:
                scanText.setTextColor(getResources().getColor(R.color.blue_main));
                boosterIcon.setBackgroundResource(R.drawable.booster_blue);
                batteryIcon.setBackgroundResource(R.drawable.battery_blue);
                boosterText.setTextColor(getResources().getColor(R.color.blue_main));
                batteryText.setTextColor(getResources().getColor(R.color.blue_main));
                levelIcon.setBackgroundResource(R.drawable.icon_secure);
                phoneBoosterIcon.setBackgroundResource(R.drawable.phone_booster_blue);
                cpuIcon.setBackgroundResource(R.drawable.cpu_blue);
                phoneBoosterText.setTextColor(getResources().getColor(R.color.blue_main));
                cpuText.setTextColor(getResources().getColor(R.color.blue_main));
                toColor = getResources().getColor(R.color.blue_main);
                break;
            case RISK:
                mainBgView.setBackgroundResource(R.color.yellow_main);
                scanText.setTextColor(getResources().getColor(R.color.yellow_main));
                boosterIcon.setBackgroundResource(R.drawable.booster_yellow);
                batteryIcon.setBackgroundResource(R.drawable.battery_yellow);
                boosterText.setTextColor(getResources().getColor(R.color.yellow_main));
                batteryText.setTextColor(getResources().getColor(R.color.yellow_main));
                levelIcon.setBackgroundResource(R.drawable.icon_risk);
                phoneBoosterIcon.setBackgroundResource(R.drawable.phone_booster_yeloow);
                cpuIcon.setBackgroundResource(R.drawable.cpu_yellow);
                phoneBoosterText.setTextColor(getResources().getColor(R.color.yellow_main));
                cpuText.setTextColor(getResources().getColor(R.color.yellow_main));
                toColor = getResources().getColor(R.color.yellow_main);
                break;
            case DANGER:
                scanText.setTextColor(getResources().getColor(R.color.red_main));
                boosterIcon.setBackgroundResource(R.drawable.booster_red);
                batteryIcon.setBackgroundResource(R.drawable.battery_red);
                boosterText.setTextColor(getResources().getColor(R.color.red_main));
                batteryText.setTextColor(getResources().getColor(R.color.red_main));
                cpuIcon.setBackgroundResource(R.drawable.cpu_red);
                phoneBoosterIcon.setBackgroundResource(R.drawable.phone_booster_red);
                phoneBoosterText.setTextColor(getResources().getColor(R.color.red_main));
                cpuText.setTextColor(getResources().getColor(R.color.red_main));
                levelIcon.setBackgroundResource(R.drawable.icon_danger);
                toColor = getResources().getColor(R.color.red_main);
                break;
        }
        // The new level is stored and pushed to progressView and the host before the colour
        // change, so they see it even when no animation runs.
        securityLevel = level;
        progressView.setSecurityLevel(securityLevel);
        hostCallback.onScanLevelChange(securityLevel);

        if (isFirstColorSet) {
            mainBgView.setBackgroundColor(toColor);
            isFirstColorSet = false;
        } else {
            // ArgbEvaluator blends each colour channel over 1000 ms, for example yellow to red
            // during a scan that finds a virus; every frame sets the background, the host's colour
            // and the progress ring. When both colours match, as in RISK to RISK, no animator
            // starts.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            if (-fromColor.intValue() != -toColor.intValue()) {
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        mainBgView.setBackgroundColor((Integer) animator.getAnimatedValue());
                        hostCallback.changeColor((Integer) animator.getAnimatedValue());
                        progressView.setProgressColor(((Integer) animator.getAnimatedValue()));
                        progressView.invalidate();
                    }
                });
                colorAnimation.setDuration(1000);
                colorAnimation.start();
            }
        }
        // promptLayout is null after onDestroy, so the check lets late calls skip it.
        if (promptLayout != null) {
            promptLayout.setSecurityLevel(securityLevel);
        }
    }

    /**
     * Runs after a finished scan hands over to the result screen. It restores the idle layout much
     * as cancelScan does, but passes true to recoverTabLayout, leaves the canceled flag alone, and
     * dismisses any interrupt dialog still open.
     */
    private void resetMainLayout() {
        topLayout.setVisibility(View.VISIBLE);
        scanTopLayout.setVisibility(View.GONE);
        scanBottomLayout.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        levelIcon.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        themeIcon.setVisibility(View.VISIBLE);
        themeIcon.setTranslationY(0f);
        bottomLayout.setTranslationY(0f);
        hostCallback.recoverTabLayout(true);
        progressLayout.setVisibility(View.GONE);
        scanLayout.setVisibility(View.VISIBLE);
        if (null != interruptDialog) {
            interruptDialog.dismiss();
        }
        startRippleAnimation(1200, 1f);

        // The shakes are null until initShakeAnimators runs; all three are created together, so
        // checking one covers the others.
        if (garbageShakeAnimator != null) {
            garbageShakeAnimator.cancel();
            virusShakeAnimator.cancel();
            privacyShakeAnimator.cancel();
        }
        // The idle status is redrawn from stored data, replacing the texts set by updateScanStatus
        // during the scan.
        refreshStatus();
    }

    private void bindClickListeners() {
        // Every view registered here has a case in onClick.
        cpuLayout.setOnClickListener(this);
        phoneBoosterLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        boosterLayout.setOnClickListener(this);
        batteryLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
    }

    IAnimaModel animaModel;

    /**
     * Each of the seven floating views gets a five-step X path and Y path that start and end at 0,
     * so the loop closes, with periods of 4000 or 5000 ms to keep them out of step; getFloatViews
     * must supply seven views or get(6) throws.
     */
    public void startFloatAnimations() {
        animaModel = new AnimaModel();
        List<View> views = getFloatViews();


        animaModel.animationFloatView(views.get(0), new int[]{0, 30, 50, 20, 0}, new int[]{0, 30, 0, -30, 0}, 4000);
        animaModel.animationFloatView(views.get(1), new int[]{0, -20, 0, 20, 0}, new int[]{0, -30, -60, -30, 0}, 5000);
        animaModel.animationFloatView(views.get(2), new int[]{0, 25, 0, -30, 0}, new int[]{0, -25, -50, -25, 0}, 4000);
        animaModel.animationFloatView(views.get(3), new int[]{0, 25, 45, 25, 0}, new int[]{0, 20, 0, -25, 0}, 5000);
        animaModel.animationFloatView(views.get(4), new int[]{0, -30, -50, -20, 0}, new int[]{0, 30, 0, -25, 0}, 5000);
        animaModel.animationFloatView(views.get(5), new int[]{0, 35, 0, -35, 0}, new int[]{0, -25, -50, -25, 0}, 4000);
        animaModel.animationFloatView(views.get(6), new int[]{0, -30, -50, -20, 0}, new int[]{0, 30, 0, -25, 0}, 5000);
    }

    public void initShakeAnimators() {
        // The shake width comes from a dimension resource and is used with the same parameters for
        // all three icons; the animators are created once and later only started and cancelled.
        int pixel = (int) getResources().getDimension(R.dimen.shake_width);
        virusShakeAnimator = AnimUtils.createShake(virusIcon, 100, 0, pixel, -pixel, 0f);
        privacyShakeAnimator = AnimUtils.createShake(privateIcon, 100, 0, pixel, -pixel, 0f);
        garbageShakeAnimator = AnimUtils.createShake(garbageIcon, 100, 0, pixel, -pixel, 0f);
    }

    public void startRippleAnimation(int duration, float scale) {
        // The old set is cancelled first, so repeated calls from initViews, startScan, cancelScan
        // and resetMainLayout never stack ripples.
        if (rippleAnimatorSet != null) {
            rippleAnimatorSet.cancel();
            rippleAnimatorSet = null;
        }
        // Each cycle grows the ripple from the given scale to 1.5 while fading it from 1 to 0,
        // then restarts; a start of 1.125 gives a shorter swing than a start of 1.
        ObjectAnimator rippleScaleX = ObjectAnimator.ofFloat(getRipple(), "scaleX", scale, 1.5f);
        ObjectAnimator rippleScaleY = ObjectAnimator.ofFloat(getRipple(), "scaleY", scale, 1.5f);
        ObjectAnimator rippleAlpha = ObjectAnimator.ofFloat(getRipple(), "alpha", 1f, 0f);
        rippleScaleX.setDuration(duration);
        rippleScaleY.setDuration(duration);
        rippleAlpha.setDuration(duration);
        //将动画设置为循环
        rippleScaleY.setRepeatCount(ValueAnimator.INFINITE);
        rippleScaleY.setRepeatMode(ValueAnimator.RESTART);
        rippleScaleX.setRepeatCount(ValueAnimator.INFINITE);
        rippleScaleX.setRepeatMode(ValueAnimator.RESTART);
        rippleAlpha.setRepeatCount(ValueAnimator.INFINITE);
        rippleAlpha.setRepeatMode(ValueAnimator.RESTART);
        rippleAnimatorSet = new AnimatorSet();
        rippleAnimatorSet.play(rippleScaleX).with(rippleScaleY).with(rippleAlpha);
        rippleAnimatorSet.start();
    }

    /**
     * Fades the three cards out over 300 ms; only at the end does the host open the result screen,
     * the idle layout return and ScanManager's canceled flag clear.
     */
    public void fadeOutAndOpenResult() {
        ObjectAnimator cardsFadeOut = ObjectAnimator.ofFloat(threeMainLayout, "alpha", 1, 0);
        cardsFadeOut.setDuration(300);
        cardsFadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hostCallback.openResultActivity();
                resetMainLayout();
                ScanManager.getInstance().setCanceled(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        cardsFadeOut.start();
    }

    /**
     * The icon grows to 1.3 and shrinks to 0.5 while fading to 0.2 over 400 ms. When that set
     * ends, the text fades from 0.2 to 1, and the caller's listener is attached to this second
     * step.
     */
    public void playResultAnimation(ImageView icon, TextView textView, AnimatorListener listener) {
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 1.3f, 0.5f);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 1.3f, 0.5f);
        ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(icon, "alpha", 1f, .2f);
        iconScaleX.setDuration(400);
        iconScaleY.setDuration(400);
        iconAlpha.setDuration(400);
        final AnimatorSet iconSet = new AnimatorSet();
        iconSet.play(iconScaleX).with(iconScaleY).with(iconAlpha);
        ObjectAnimator textViewAlpha = ObjectAnimator.ofFloat(textView, "alpha", 0.2f, 1f);
        iconAlpha.setDuration(400);
        final AnimatorSet textSet = new AnimatorSet();
        textSet.play(textViewAlpha);
        textSet.addListener(listener);

        iconSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting the text set here, rather than together with the icon set, makes the
                // caller's onAnimationStart fire only after the icon animation.
                textSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        iconSet.start();
    }

    /**
     * Called for a ProcessFinishedChangeBackground event to bring the cards back to full alpha.
     */
    private void resetBackgroundAlpha() {
        threeMainLayout.setAlpha(1f);
    }

    public void fadeOutProgressRing() {
        // Clears isScanning at about 94 percent, before the garbage result arrives, then fades the
        // ring out over 800 ms.
        isScanning = false;
        ObjectAnimator scanProgressAnimator = ObjectAnimator.ofFloat(progressImage, "alpha", 1, 0);
        scanProgressAnimator.setDuration(800);
        scanProgressAnimator.start();
    }

    public void startPulseAnimation() {
        // One pulse swells the scan button to 1.07 twice within 1200 ms; this method only builds
        // the set and queues the first run two seconds later.
        final ObjectAnimator pulseScaleX = ObjectAnimator.ofFloat(scanLayout, "scaleX", 1.0f, 1.07f, 1.0f, 1.07f, 1.0f);
        ObjectAnimator pulseScaleY = ObjectAnimator.ofFloat(scanLayout, "scaleY", 1.0f, 1.07f, 1.0f, 1.07f, 1.0f);
        pulseScaleX.setDuration(1200);
        pulseScaleY.setDuration(1200);
        pulseAnimatorSet = new AnimatorSet();
        pulseAnimatorSet.play(pulseScaleX).with(pulseScaleY);
        handler.postDelayed(pulseRunnable, 2000);
    }

    /**
     * Resets scan data and the stats record, sets the cards for the virus step, then runs the
     * entry animations. The toolbar slides up, and when it ends the idle views are swapped for the
     * scan views and the toolbar and scan bar slide back in. Alongside this, the scan button
     * scales up, then fades and shrinks.
     */
    public void startScan() {
        isScanning = true;
        // ScanManager's data is cleared before the new record is built, so counts from a previous
        // run do not leak into this one.
        ScanManager.getInstance().resetScanData();
        scanInfo = new ScanInfo();
        if (PrefStore.getInstance().isFirstScan()) {
            scanInfo.setIsFirstScan("1");
        } else {
            scanInfo.setIsFirstScan("0");
        }
        scanStartTime = System.currentTimeMillis();
        if (scanMessageText != null) {
            scanMessageText.setText(getResources().getText(R.string.message_scanning_risks));
        }
        // The virus card is lit and the other two are dimmed; all backgrounds go back to the plain
        // resource, and each result callback switches its own card to the alpha background.
        virusCardLayout.setAlpha(1f);
        garbageCardLayout.setAlpha(0.2f);
        privacyCardLayout.setAlpha(0.2f);
        virusBgLayout.setBackgroundResource(R.drawable.bg_scan_bottom);
        garbageBgLayout.setBackgroundResource(R.drawable.bg_scan_bottom);
        privacyBgLayout.setBackgroundResource(R.drawable.bg_scan_bottom);
        final TranslateAnimation topSlideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        // The bottom bar slides down by the theme icon's height plus the menu height in pixels;
        // getHeight returns 0 if the icon has not been laid out yet.
        ObjectAnimator bottomSlideAnimation = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{0, themeIcon.getHeight()
                + (int) getResources().getDimension(R.dimen.main_menu_height)});
        bottomSlideAnimation.setDuration(300);
        final TranslateAnimation topSlideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        final TranslateAnimation bottomSlideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        ObjectAnimator themeIconAnimation = ObjectAnimator.ofFloat(themeIcon, "translationY", new float[]{0, themeIcon.getHeight()
                + (int) getResources().getDimension(R.dimen.main_margin_bottom)});
        themeIconAnimation.setDuration(300);
        themeIconAnimation.start();
        hostCallback.startScanAnimation();

        // The prompt may have hidden the title and message, so they are made visible again before
        // the scan layout takes over, and the app-lock tip is hidden.
        hidePrompt();
        messageText.clearAnimation();
        titleLayout.clearAnimation();
        messageText.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        appLockTip.setVisibility(View.INVISIBLE);

        // Both scale animations pivot on the view's centre (0.5 relative to itself), so the button
        // grows to 1.4 and then shrinks to 0.5 in place.
        final ScaleAnimation scaleInAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final AlphaAnimation alphaInAnimation = new AlphaAnimation(1, 0);
        final ScaleAnimation scaleOutAnimation = new ScaleAnimation(1.4f, 0.5f, 1.4f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final AnimationSet animationSet = new AnimationSet(true);
        alphaInAnimation.setDuration(300);
        scaleOutAnimation.setDuration(300);
        scaleInAnimation.setDuration(300);
        animationSet.addAnimation(alphaInAnimation);
        animationSet.addAnimation(scaleOutAnimation);

        topSlideOutAnimation.setDuration(300);
        // fillAfter keeps the toolbar off screen between the end of the slide-out and the start of
        // the slide-in queued in its listener.
        topSlideOutAnimation.setFillAfter(true);
        bottomSlideAnimation.setDuration(300);
        topSlideInAnimation.setDuration(300);
        bottomSlideInAnimation.setDuration(300);

        toolbar.startAnimation(topSlideOutAnimation);
        scanLayout.startAnimation(scaleInAnimation);
        // The button ignores taps until the scale-out ends, so a second tap during the 300 ms grow
        // cannot start the scan again; clickability returns when the button is hidden.
        scanLayout.setClickable(false);
        // The ring stays invisible until ScanManager starts, then fades in over 1000 ms.
        progressImage.setAlpha(0F);
        ObjectAnimator bottomAlphaAnim = ObjectAnimator.ofFloat(progressLayout, "alpha", 0.6f, 1f);
        bottomAlphaAnim.setDuration(200);

        // The progress area settles from 1.3 to 1 over 300 ms while its alpha rises from 0.6 and
        // the text layout fades in over 400 ms, all played as one set.
        final ObjectAnimator progressScaleX = ObjectAnimator.ofFloat(progressLayout, "scaleX", new float[]{1.3F, 1F});
        final ObjectAnimator progressScaleY = ObjectAnimator.ofFloat(progressLayout, "scaleY", new float[]{1.3F, 1F});
        bottomSlideAnimation.start();
        progressScaleX.setDuration(300);// 设置动画运行的时长
        progressScaleY.setDuration(300);// 设置动画运行的时长

        ObjectAnimator textFadeIn = ObjectAnimator.ofFloat(textLayout, "alpha", 0f, 1f);
        textFadeIn.setDuration(400);
        final AnimatorSet progressUpSet = new AnimatorSet();
        progressUpSet.play(progressScaleX).with(progressScaleY).with(bottomAlphaAnim).with(textFadeIn);

        scaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanLayout.startAnimation(animationSet);
            }
        });

        progressUpSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The scan itself starts only here, after the whole entry chain has finished:
                // scaleInAnimation (300 ms), then animationSet (300 ms), then progressUpSet (up to 400
                // ms). Stage callbacks therefore arrive only once scanLayout is GONE. Reordering
                // these listeners would start the scan while the scan button is still shown.
                ScanManager.getInstance().startScan(stageChangeListener);
                ObjectAnimator scanProgressAnimator = ObjectAnimator.ofFloat(progressImage, "alpha", 0, 1);
                scanProgressAnimator.setDuration(1000);
                scanProgressAnimator.start();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The progress view replaces the scan button, and the ripple switches to the
                // faster scanning loop before the progress set plays.
                progressLayout.setVisibility(View.VISIBLE);
                scanLayout.setVisibility(View.GONE);
                scanLayout.setClickable(true);
                startRippleAnimation(800, 1.125f);
                progressUpSet.start();
            }


        });

        topSlideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Idle views are hidden and scan views shown while the toolbar is off screen, so
                // the swap happens out of sight.
                topLayout.setVisibility(View.GONE);
                scanTopLayout.setVisibility(View.VISIBLE);
                scanBottomLayout.setVisibility(View.VISIBLE);
                themeIcon.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                toolbar.startAnimation(topSlideInAnimation);
                scanBottomLayout.startAnimation(bottomSlideInAnimation);
                // Each card is reset to show its icon with a zero count, hiding any numbers left
                // from a previous scan.
                garbageText.setText("0");
                privateText.setText("0");
                virusText.setText("0");
                garbageText.setVisibility(View.GONE);
                privateText.setVisibility(View.GONE);
                virusText.setVisibility(View.GONE);
                unitText.setVisibility(View.GONE);
                garbageIcon.setVisibility(View.VISIBLE);
                virusIcon.setVisibility(View.VISIBLE);
                privateIcon.setVisibility(View.VISIBLE);
                topTitleText.setText(getResources().getText(R.string.message_top_scanning));
            }
        });

        // The rotation takes 600 ms per turn at constant speed and starts at once, alongside the
        // entry chain.
        progressRotateAnimator = ObjectAnimator.ofFloat(progressImage, "rotation", 0, 360);
        progressRotateAnimator.setDuration(600);
        //将动画设置为循环
        progressRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        progressRotateAnimator.setInterpolator(new LinearInterpolator());
        progressRotateAnimator.start();
    }

    /**
     * Puts the idle layout back while a scan is showing. It passes false to recoverTabLayout,
     * unlike resetMainLayout, and sets ScanManager's canceled flag, which only
     * fadeOutAndOpenResult clears; making scanLayout visible also keeps a later garbage result
     * from opening the result screen.
     */
    public void cancelScan() {

        isScanning = false;
        topLayout.setVisibility(View.VISIBLE);
        scanTopLayout.setVisibility(View.GONE);
        scanBottomLayout.setVisibility(View.GONE);
        themeIcon.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        levelIcon.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        scanLayout.setVisibility(View.VISIBLE);
        themeIcon.setTranslationY(0f);
        bottomLayout.setTranslationY(0f);
        hostCallback.recoverTabLayout(false);
        ScanManager.getInstance().setCanceled(true);
        startRippleAnimation(1200, 1f);
        if (garbageShakeAnimator != null) {
            garbageShakeAnimator.cancel();
            virusShakeAnimator.cancel();
            privacyShakeAnimator.cancel();
        }
        // The rotation repeats without end, so a cancelled scan stops it as onFindGarbage does.
        if (progressRotateAnimator != null) {
            progressRotateAnimator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scan:
                startScan();
                StatsUtils.logHomeClick("0");
                break;
            case R.id.rl_menu:
                StatsUtils.logHomeClick("6");
                Intent applock = new Intent(activity, AppLockerActivity.class);
                applock.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromHomeApplockEntrance);
                startActivity(applock);
                break;
            case R.id.rl_booster:
                StatsUtils.logHomeClick("1");
                // When ScanState says nothing can be cleaned, the safety result screen opens
                // directly with a cleaned space of 0 and no transition animation.
                if (ScanState.getInstance().canClean()) {
                    Intent intent = new Intent(activity, CleanActivity.class);
                    intent.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromhome);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ResultSafetyActivity.class);
                    intent.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromhome);
                    intent.putExtra(ProcessKey.ProcessType, ProcessType.CLEAN);
                    intent.putExtra(ProcessKey.Booster.CleanSpace, 0);
                    startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
                break;
            case R.id.rl_cpu:
                StatsUtils.logHomeClick("5");
                // Cooling is offered again only after 300000 ms, which is five minutes. A last run
                // three minutes ago opens the result screen with the current temperature and a
                // drop of 0; a missing key reads as 0, so the cooler opens.
                if (System.currentTimeMillis() - PrefStore.getInstance().getLong("CPU_COOLER_LAST_TIME", 0L) > 300000L) {
                    Intent coolIntent = new Intent(activity, CpuCoolActivity.class);
                    coolIntent.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromhome);
                    startActivity(coolIntent);
                } else {
                    Intent intent = new Intent(activity, ResultSafetyActivity.class);
                    intent.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromhome);
                    intent.putExtra(ProcessKey.ProcessType, ProcessType.CPU_COOLER);
                    intent.putExtra(CpuClean.CPUTemperature, CpuUtils.getCpuTemperature());
                    intent.putExtra(CpuClean.CPUDroppedTemperature, 0);
                    intent.putExtra(ProcessKey.DoneWithType, DoneWithType.EMPTY);
                    startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
                break;
            case R.id.rl_phone_booster:
                StatsUtils.logHomeClick("4");
                // Same five-minute rule as the CPU tile, keyed on PHONE_BOOST_LAST_TIME; inside
                // the window the result screen opens with zero cleaned space and memory.
                if (System.currentTimeMillis() - PrefStore.getInstance().getLong("PHONE_BOOST_LAST_TIME", 0L) > 300000L) {
                    Intent boostIntent = new Intent(activity, PhoneBoostActivity.class);
                    boostIntent.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromhome);
                    startActivity(boostIntent);
                } else {
                    Intent intent = new Intent(activity, ResultSafetyActivity.class);
                    intent.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromhome);
                    intent.putExtra(ProcessKey.ProcessType, ProcessType.PHONE_BOOST);
                    intent.putExtra(PhoneBoost.CleanSpace, 0);
                    intent.putExtra(PhoneBoost.UseMemory, 0);
                    startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
                break;
            case R.id.rl_battery:
                StatsUtils.logHomeClick("2");
                Intent batteryIntent = new Intent(activity, BatteryScanActivity.class);
                // The battery tile tags its intent with the fromsidebar source rather than
                // fromhome.
                batteryIntent.putExtra(ProcessKey.ProcessTypeSource, ProcessTypeFromSource.fromsidebar);
                startActivity(batteryIntent);
                break;
            case R.id.rl_back:
                // The back view on the scan screen asks for confirmation instead of cancelling at
                // once.
                showInterruptDialog();
                break;
            default:
                break;
        }
    }

    private void checkAppState() {
        if (MyApp.getInstance().isReady()) {
        }
    }

    @Override
    public void onStart() {
        // Logs whether MyApp reports itself ready when the fragment starts.
        ALog.d("MainFragment",2,"main activity:onstart :"+MyApp.getInstance().isReady());
        checkAppState();
        super.onStart();
    }

    @Override
    public void onStop() {
        ALog.d("MainFragment",2,"main activity:onStop");
        super.onStop();
    }

    /**
     * get float views in fragment so as to start float animations.
     *
     * @return List
     */

    @Override
    public List<View> getFloatViews() {
        // Filled only while the list is empty, so later calls return the same seven views;
        // contentView must already be inflated.
        if (floatViews == null || floatViews.size() <= 0) {
            floatViews.add(contentView.findViewById(R.id.view_float1));
            floatViews.add(contentView.findViewById(R.id.view_float2));
            floatViews.add(contentView.findViewById(R.id.view_float3));
            floatViews.add(contentView.findViewById(R.id.view_float4));
            floatViews.add(contentView.findViewById(R.id.view_float5));
            floatViews.add(contentView.findViewById(R.id.view_float6));
            floatViews.add(contentView.findViewById(R.id.view_float7));
        }
        return floatViews;
    }

    /**
     * Looks the image up if initViews has not set it yet, so startRippleAnimation can use it
     * either way.
     */
    @Override
    public View getRipple() {
        if (rippleImage == null) {
            rippleImage = (ImageView) contentView.findViewById(R.id.img_ripple);
        }
        return rippleImage;
    }

    /**
     * A HandleDatas event redraws the idle status from ScanManager and PrefStore data.
     */
    public void onEventMainThread(HandleDatas event) {
        refreshStatus();
    }


    public void onEventMainThread(ProcessFinishedChangeBackground event) {
        resetBackgroundAlpha();
    }

    @Override
    public void onDestroy() {
        // Clearing promptLayout makes the null checks in applySecurityLevel and promptShowRunnable
        // skip it after the fragment is gone.
        promptLayout = null;
        // The pulse reposts itself, so it is removed here or it would run on without end.
        handler.removeCallbacks(pulseRunnable);
        super.onDestroy();
        EventManager.getInstance().unregister(this);
    }

    /**
     * Handles back only while the scan button is hidden, meaning the scan view is up: it opens the
     * interrupt dialog and returns true. Otherwise it returns false and leaves the key unhandled.
     */
    public boolean handleBackKey(int keyCode) {
        boolean isBackKeyResponse = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (scanLayout != null && scanLayout.getVisibility() == View.GONE) {
                    showInterruptDialog();
                    isBackKeyResponse = true;
                }
                break;

            default:
                break;
        }
        return isBackKeyResponse;
    }

    /**
     * isScanning is cleared as soon as the dialog is requested. The dialog is built once, and the
     * listener and show call run only when it is not already showing, so repeated presses log a
     * single show.
     */
    private void showInterruptDialog() {
        isScanning = false;
        if (interruptDialog == null) {
            interruptDialog = new InterruptDialog(activity);
        }
        if (!interruptDialog.isShowing()) {
            StatsUtils.logInterruptShow();
            interruptDialog.setInterruptClickInterface(new InterruptClickInterface() {

                @Override
                public void onContinue() {
                }

                // Only the cancel choice logs and calls cancelScan; continue leaves the scan
                // running.
                @Override
                public void cancel() {
                    StatsUtils.logInterruptCancel();
                    cancelScan();
                }
            }).show();
        }
    }

    @Override
    public void onPause() {
        // The tip is hidden whenever the fragment pauses; showAppLockTip decides again on the next
        // resume.
        super.onPause();
        appLockTip.setVisibility(View.INVISIBLE);
    }


    private void prepareScan() {

    }

    private void showAppLockTip() {
        // The tip is shown only when no scan is running, no prompt is pending or visible, and
        // JunkUtils allows it; each showing adds one to the stored tip count and stamps the tip
        // time in PrefStore.
        if (!isScanning && !autoScanPending && JunkUtils.shouldShowAppLockTip(activity) && promptLayout.getVisibility() != View.VISIBLE) {
            appLockTip.setVisibility(View.VISIBLE);
            PrefStore prefStore = PrefStore.getInstance();
            prefStore.setAppLockTipCount(prefStore.getAppLockTipCount() + 1);
            prefStore.setAppLockTipTime(System.currentTimeMillis());
        }
    }

    /**
     * Replaces the layout's menu icon with an app-lock image centred in menuLayout, then builds
     * the tip bubble in code, placed below the toolbar and aligned right, with padding and margins
     * from dimension resources.
     */
    private void initAppLockEntrance() {
        menuIcon.setVisibility(View.GONE);
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.drawable.ic_home_applock);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeParams.rightMargin = (int) activity.getResources().getDimension(R.dimen.main_applock_entrance_margin);
        imageView.setLayoutParams(relativeParams);
        menuLayout.addView(imageView);

        //tips
        appLockTip = new TextView(activity);
        appLockTip.setGravity(Gravity.CENTER);
        appLockTip.setText(activity.getString(R.string.main_applock_tips));
        appLockTip.setBackgroundResource(R.drawable.ic_tip_applock);
        appLockTip.setTextSize(12f);
        appLockTip.setTextColor(Color.WHITE);
        appLockTip.setVisibility(View.INVISIBLE);

        int padding = (int) activity.getResources().getDimension(R.dimen.main_applock_tips_padding);
        int rightMargin = (int) activity.getResources().getDimension(R.dimen.main_applock_tips_margin_right);
        int topMargin = (int) activity.getResources().getDimension(R.dimen.main_applock_tips_margin_top);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        appLockTip.setPadding(padding, padding, padding, padding);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, topMargin, rightMargin, 0);
        appLockTip.setLayoutParams(params);
        threeMainLayout.addView(appLockTip);
    }

}
