/*
 * Builds and manages the gift-box icon area. It inflates a layout with three clickable icon slots
 * (gift box, store, mt) and reads GiftParams from ConfigManager. On showIn it picks at most one
 * slot by random percentage and loads its image. GIF icons come from a local file and start at
 * once; other formats go through the image loader with a per-icon listener. Click listeners and
 * load listeners all receive this instance, and the package-private enter* and shouldShowGiftAd
 * methods are there for them to call back.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.mobi.inner.InnerSdk;
import com.android.mobi.inner.activity.AppGiftAdActivity;
import com.android.mobi.inner.activity.NewsActivity;
import com.android.mobi.inner.app.InnerSDKLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import inner.android.mobi.innersdk.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.Ad;

import pl.droidsonroids.gif.GifImageView;

public class GiftViewManager {
    public static String LOG_TAG = "inner_sdk";
    /**
     * Root of the inflated layout; showIn moves it into the caller's group, and destroyGiftBox
     * empties and drops it.
     */
    private ViewGroup rootView;
    Context context;

    FrameLayout giftBoxLayout;//礼物盒view
    FrameLayout storeCenterLayout;//商店gifview
    FrameLayout marketLayout;//mtgifView

    GifImageView storeCenterView;
    GifImageView giftView;
    GifImageView marketView;
    AnimatedGifDrawable storeGifDrawable;
    AnimatedGifDrawable giftGifDrawable;
    AnimatedGifDrawable marketGifDrawable;
    /**
     * Never null after initViews. A missing config is replaced by a default GiftParams, so every
     * rate reads 0 and falls back to 50, and presentIconOnShow is 0, which stops showIn from
     * showing anything.
     */
    private GiftParams giftParams;

    /**
     * Only ever set to true, by preloadAd when the random draw misses; nothing resets it for this
     * instance.
     */
    private boolean preloadSkipped;//随机数未命中预加载概率时为true

    /**
     * Shared options for the non-GIF icon loads in the three load methods.
     */
    private DisplayImageOptions displayOptions;

    /**
     * Must be called on a thread with a Looper, because initViews creates a Handler; nothing is
     * shown until showIn.
     */
    public GiftViewManager(Context context) {
        this.context = context;
        initViews();//初始化view
        setClickListeners();//设置event
    }

    //预加载广告
    private void preloadAd(final Context context, final String adid) {
        // The ad is preloaded only when the rate is at least the random percent. Rate 30 with
        // percent 45 sets preloadSkipped, while rate 30 with percent 30 goes on to the cache
        // check.
        int adOnShowRate = giftParams.presentAdOnShowRate;
        if (adOnShowRate == 0) {
            adOnShowRate = 50;
        }
        int percent = AppInfoPrefs.randomPercent();

        InnerSDKLog.d(LOG_TAG, "预加载 广告界概率：" + adOnShowRate);
        InnerSDKLog.d(LOG_TAG, "预加载 广告的随机数：：" + percent);
        if (adOnShowRate < percent) {
            preloadSkipped = true;
            InnerSDKLog.d(InnerSDKLog.TAG, "没有概率预加载广告 ");
        } else {
            InnerSDKLog.d(InnerSDKLog.TAG, "有概率预加载广告 ");
            //没有广告缓存才会预加载
            if (!AdAgent.getInstance().isHavaADCache(adid)) {
                InnerSDKLog.d(InnerSDKLog.TAG, "没有广告缓存，预加载广告 :" + adid);
                // A 330 by 300 preload request, issued only when AdAgent reports no cached ad for
                // this id, so a cached ad is not loaded again.
                Ad ad = new Ad.Builder(context, adid).setWidth(330).setHight(300).isPreLoad(true).build();
                AdAgent.getInstance().loadAd(context, ad, new EmptyAdLoadListener(this));
            } else {
                InnerSDKLog.d(InnerSDKLog.TAG, "有广告缓存，无需预加载广告 " + adid);
            }
        }

    }


    private void initViews() {
        // Inflated without a parent; showIn attaches it later.
        this.rootView =
                (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.layout_gift_view, null);

        giftBoxLayout = ((FrameLayout) this.rootView.findViewById(R.id.imgViewGiftLayout));

        storeCenterLayout = ((FrameLayout) this.rootView.findViewById(R.id.imageStoreCenterLayout));

        marketLayout = ((FrameLayout) this.rootView.findViewById(R.id.mtStoreCenterLayout));


        giftView = (GifImageView) this.rootView.findViewById(R.id.imgViewGift);

        storeCenterView = (GifImageView) this.rootView.findViewById(R.id.imageStoreCenter);

        marketView = (GifImageView) this.rootView.findViewById(R.id.mtStoreCenterView);

        giftParams = ConfigManager.getInstance(context).getGiftParams();
        if (giftParams == null) {
            giftParams = new GiftParams();
        }

        // new Handler() binds to the calling thread's Looper. Images are cached on disk only and
        // decoded at ARGB_4444 with power-of-two downsampling, which keeps icon bitmaps small.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
    }

    // 设置event
    private void setClickListeners() {
        // All three slots get a listener at construction, whether or not showIn later makes them
        // visible.
        this.giftBoxLayout.setOnClickListener(new GiftIconClickListener(this));

        this.storeCenterLayout.setOnClickListener(new StoreIconClickListener(this));

        this.marketLayout.setOnClickListener(new MarketIconClickListener(this));

    }

    //是否进入礼物盒广告界面
    final boolean shouldShowGiftAd() {
        boolean shouldShowGiftAd = false;
        // Returns false only for a US locale combined with a skipped preload. Any other locale, a
        // preload that was not skipped, or a preloadAd that never ran leads to the gift ad page.
        if (isUsLocale() && this.preloadSkipped) {
            shouldShowGiftAd = false;
            InnerSDKLog.d(LOG_TAG, "语言为英语，有概率出现新闻界面");
        } else {
            shouldShowGiftAd = true;
            InnerSDKLog.d(LOG_TAG, "进入广告界面");
        }
        return shouldShowGiftAd;
    }

    //加载礼物盒按钮
    private void loadGiftBox() {
        String giftUrl = giftParams.presentUrl;
        // With no URL there is no gift icon, but showIn still goes on to preload the ad.
        if (TextUtils.isEmpty(giftUrl)) {
            return;
        }
        String giftUrlSuffix = GiftUrlUtil.getFileSuffix(giftUrl);
        // A .gif URL is not fetched here: only a file already stored under the name from
        // GiftUrlUtil is used, and a missing file leaves the slot hidden.
        if (giftUrlSuffix.equals("gif")) {
            String fileName = GiftUrlUtil.getFileName(giftUrl);
            File filePath = GiftUrlUtil.getGiftFile(context, fileName);
            if (filePath.exists()) {
                try {
                    giftGifDrawable = new AnimatedGifDrawable(filePath);
                    giftView.setBackgroundDrawable(giftGifDrawable);
                } catch (IOException e) {
                    InnerSDKLog.d(LOG_TAG, "show ad GIF exception:" + e.getMessage());
                    e.printStackTrace();
                }
                // If decoding throws on a first load, giftGifDrawable stays null and
                // showGiftBoxIcon does nothing.
                showGiftBoxIcon();
            }

        } else {
            // Other formats are fetched by the image loader, and GiftIconLoadListener receives the
            // result along with this manager.
            ImageLoadManager.getInstance().loadImage(giftUrl, this.displayOptions, new GiftIconLoadListener(this));

        }
    }

    //加载mt图标
    private void loadMarketIcon() {
        String mtUrl = giftParams.mtUrl;
        if (TextUtils.isEmpty(mtUrl)) {
            return;
        }
        String giftUrlSuffix = GiftUrlUtil.getFileSuffix(mtUrl);
        // Same local-file rule as the gift box, applied to the mt icon and its drawable.
        if (giftUrlSuffix.equals("gif")) {
            String fileName = GiftUrlUtil.getFileName(mtUrl);
            File filePath = GiftUrlUtil.getGiftFile(context, fileName);
            if (filePath.exists()) {
                try {
                    marketGifDrawable = new AnimatedGifDrawable(filePath);
                    marketView.setBackgroundDrawable(marketGifDrawable);
                } catch (IOException e) {
                    InnerSDKLog.d(LOG_TAG, "show market GIF exception:" + e.getMessage());
                    e.printStackTrace();
                }
                showMarketIcon();
            }

        } else {
            ImageLoadManager.getInstance().loadImage(mtUrl, this.displayOptions, new MarketIconLoadListener(this));
        }
    }

    //加载商店按钮
    private void loadStoreIcon() {
        String marketUrl = giftParams.marketUrl;
        if (TextUtils.isEmpty(marketUrl)) {
            return;
        }
        //设置按钮，看情况是否加载appwall
        if (!InnerSdk.getInstance().hasAppWall()) {
            InnerSDKLog.d(InnerSDKLog.TAG, "不包含APPwall的包，没法进入APPwall");
            return;
        }
        //初始化appwall
        AppWallLauncher.init(context.getApplicationContext());

        // Reached only when the URL is non-empty and the app wall is present; AppWallLauncher is
        // initialised with the application context before either image path runs.
        String giftUrlSuffix = GiftUrlUtil.getFileSuffix(marketUrl);
        if (giftUrlSuffix.equals("gif")) {
            String fileName = GiftUrlUtil.getFileName(marketUrl);
            File filePath = GiftUrlUtil.getGiftFile(context, fileName);
            if (filePath.exists()) {
                try {
                    storeGifDrawable = new AnimatedGifDrawable(filePath);
                    storeCenterView.setBackgroundDrawable(storeGifDrawable);
                } catch (IOException e) {
                    InnerSDKLog.d(LOG_TAG, "show market GIF exception:" + e.getMessage());
                    e.printStackTrace();
                }
                showStoreIcon();
            }

        } else {
            ImageLoadManager.getInstance().loadImage(marketUrl, this.displayOptions, new StoreIconLoadListener(this));
        }

    }

    //显示mt 的按钮
    private void showMarketIcon() {
        if (marketGifDrawable != null) {
            // The callback is added before start(), so it is in place for the first playback.
            marketGifDrawable.addCallback(new MarketGifCallback(this));
            InnerSDKLog.d(LOG_TAG, "显示mt应用墙gif图标");
            marketLayout.setVisibility(View.VISIBLE);
            marketGifDrawable.start();
        }
    }

    //显示礼物的按钮
    private void showGiftBoxIcon() {
        if (giftGifDrawable != null) {
            giftGifDrawable.addCallback(new GiftGifCallback(this));
            InnerSDKLog.d(LOG_TAG, "显示礼物盒gif图标");
            giftBoxLayout.setVisibility(View.VISIBLE);
            giftGifDrawable.start();
        }
    }

    // 显示商店按钮
    private void showStoreIcon() {
        if (storeGifDrawable != null) {
            storeGifDrawable.addCallback(new StoreGifCallback(this));
            InnerSDKLog.d(LOG_TAG, "显示商店gif图标");
            storeCenterLayout.setVisibility(View.VISIBLE);
            storeGifDrawable.start();
        }
    }

    //是否显示mt的图标
    private boolean shouldShowMtIcon() {
        // A rate of 0 means 50, and the icon shows when the fresh random percent is not above the
        // rate: rate 50 with percent 50 shows, percent 51 does not.
        int adIconOnShowRate = giftParams.mtIconOnShowRate;
        if (adIconOnShowRate == 0) {
            adIconOnShowRate = 50;
        }
        int percent = AppInfoPrefs.randomPercent();

        InnerSDKLog.d(LOG_TAG, "是否出现mt应用墙view的随机数：" + percent + " 概率：" + adIconOnShowRate);
        boolean shouldShowMt = false;
        if (percent > adIconOnShowRate) {
            shouldShowMt = false;
            InnerSDKLog.d(LOG_TAG, "没有概率出现mt应用墙图标");
        } else {
            shouldShowMt = true;
        }
        return shouldShowMt;
    }

    //是否显示礼物盒
    private boolean shouldShowGiftBox() {
        // Draws its own random percent, separate from the draws in shouldShowAdIcon and
        // shouldShowMtIcon.
        int giftOnShowRate = giftParams.presentIconOnShowRate;
        if (giftOnShowRate == 0) {
            giftOnShowRate = 50;
        }
        int percent = AppInfoPrefs.randomPercent();

        InnerSDKLog.d(LOG_TAG, "是否出现礼物盒的随机数：" + percent + " 概率：" + giftOnShowRate);
        boolean shouldShowGiftBox = false;
        if (percent > giftOnShowRate) {
            shouldShowGiftBox = false;
            InnerSDKLog.d(LOG_TAG, "没有概率出现礼物盒图标");
        } else {
            shouldShowGiftBox = true;
        }
        return shouldShowGiftBox;
    }

    //是否显示广告墙
    private boolean shouldShowAdIcon() {
        int showAdRate = giftParams.appwallIconOnShowRate;
        if (showAdRate == 0) {
            showAdRate = 50;
        }
        int percent = AppInfoPrefs.randomPercent();

        InnerSDKLog.d(LOG_TAG, "是否出现广告墙的随机数：" + percent + " 概率：" + showAdRate);
        boolean shouldShowAd = false;
        if (percent > showAdRate) {
            shouldShowAd = false;
            InnerSDKLog.d(LOG_TAG, "没有概率出现广告墙图标");
        } else {
            shouldShowAd = true;
        }
        return shouldShowAd;
    }

    //进入广告墙
    final void enterAdWall() {
        InnerSDKLog.d(LOG_TAG, "进入广告墙界面");

        // With the empty default, an unset source id blocks entry even when the app wall is
        // present.
        String sourceid = AppInfoPrefs.getString(context, "inner_market_source_id", "");
        if (InnerSdk.getInstance().hasAppWall() && !TextUtils.isEmpty(sourceid)) {
            AppWallLauncher.open(context);
        } else {
            InnerSDKLog.d(InnerSDKLog.TAG, "没有appwall包或者sourdid ，不能进入广告墙");
        }
    }

    //进入news界面
    final void enterNews() {
        InnerSDKLog.d(LOG_TAG, "进入广告news界面");
        Intent intent = new Intent(context, NewsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, which the stored context may be; enterAdPage sets it as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //进入礼物盒广告页
    final void enterAdPage() {
        InnerSDKLog.d(LOG_TAG, "进入广告界面");
        Intent intent = new Intent(context, AppGiftAdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    //销毁
    final void destroyGiftBox() {
        // Hides the three slots and drops every view and drawable reference, rootView included, so
        // showIn must not be called on this instance afterwards.
        InnerSDKLog.d(LOG_TAG, "销毁礼物盒view按钮");

        if (this.giftBoxLayout != null) {
            this.giftBoxLayout.setVisibility(View.GONE);
        }

        if (this.storeCenterLayout != null) {
            this.storeCenterLayout.setVisibility(View.GONE);
        }

        if (this.marketLayout != null) {
            this.marketLayout.setVisibility(View.GONE);
        }

        this.storeGifDrawable = null;
        this.giftGifDrawable = null;
        this.marketGifDrawable = null;
        this.giftView = null;
        this.storeCenterView = null;
        this.marketView = null;
        if (this.rootView != null) {
            this.rootView.removeAllViews();
            this.rootView = null;
        }
    }

    //显示
    public void showIn(ViewGroup group) {
        // Any value other than exactly 1, including the default 0, leaves the group untouched.
        if (this.giftParams.presentIconOnShow != 1) {
            InnerSDKLog.d(LOG_TAG, "present_icon按钮为关");
        } else {
            // At most one icon kind is chosen, tried in the order gift box, store, mt, with a new
            // random draw for each test. The ad preload, and so any change to preloadSkipped,
            // happens only in the gift-box branch.
            if (shouldShowGiftBox()) {
                //有概率显示礼物盒，就加载礼物盒图片
                loadGiftBox();
                //预加载广告
                preloadAd(context, "00503");
            } else if (shouldShowAdIcon()) {

                //有概率显示广告墙，就加载广告墙图片
                loadStoreIcon();
            } else if (shouldShowMtIcon()) {
                //有概率显示mt应用墙，就加载mt应用墙图片
                loadMarketIcon();
            } else {
                InnerSDKLog.d(LOG_TAG, "没礼物盒概率，没有广告墙概率,也没有mt广告墙概率");
            }

            //显示
            group.removeAllViews();
            // A View may have only one parent, and addView throws if rootView is still attached to
            // an earlier group.
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }
            // The root is added even when no icon kind was chosen.
            group.addView(this.rootView);
        }
    }

    //是否是美国地区
    public boolean isUsLocale() {
        String country = Locale.getDefault().getCountry();
        InnerSDKLog.d(LOG_TAG, "地域：：" + country);

        // Uses contains rather than equals, and reads the default locale afresh on each call.
        return country.contains("US");
    }
}
