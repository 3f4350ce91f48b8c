/*
 * Gson model of the gift-box settings. GiftViewManager compares the four showrate fields with a
 * random percent, and a value of 0, which a missing key also gives, is treated there as 50.
 * present_icon_on_show must be exactly 1 for any icon to be shown, and the URL fields name icon,
 * illustration and news resources.
 */
package app.guide;

import com.google.gson.annotations.SerializedName;

public class GiftParams {

    @SerializedName("present_ad_gif_url")
    public String gifUrl;//礼物盒广告页gif插画url
    @SerializedName("present_icon_on_showrate")
    public int presentIconOnShowRate; //显示礼物盒图标概率

    @SerializedName("mt_icon_on_showrate")
    public int mtIconOnShowRate; //广告界面显示mt图标概率

    @SerializedName("appwall_icon_on_showrate")
    public int appwallIconOnShowRate; //广告界面显示广告墙图标概率

    @SerializedName("present_ad_on_showrate")
    public int presentAdOnShowRate; //预加载广告概率

    @SerializedName("present_ad_on_screen_on")
    public int presentAdOnScreenOn; //亮屏时是否展示广告

    @SerializedName("present_icon_on_show")
    public int presentIconOnShow; //是否显示礼物盒按钮

    @SerializedName("present_ad_on_showtime_max")
    public int presentAdOnShowTimeMax; //广告界面最多展示次数

    @SerializedName("present_ad_on_poll_interval")
    public int presentAdOnPollInterval; //显示广告间隔

    @SerializedName("present_ad_on_present_url")
    public String presentUrl; //礼物图标url

    @SerializedName("present_ad_on_mt_url")
    public String mtUrl; //mt图标url

    @SerializedName("present_ad_on_market_url")
    public String marketUrl; //商店图标url

    @SerializedName("present_news_on_h5_url")
    public String h5Url; //h5新闻链接

    @SerializedName("present_ad_sorry_url")
    public String sorryUrl; //广告界面 placeholder插图

    @SerializedName("present_ad_on_backgroud_url")
    public String backgroundUrl; //广告界面背景插图
}
