/*
 * Gson model of the loading-page settings: integer flags and timings plus the enter-app URL, each
 * bound to the JSON key on its annotation. A missing key leaves an int at 0.
 */
package app.guide;

import com.google.gson.annotations.SerializedName;

public class LoadingParams {

    @SerializedName("loading_page_is_have_ad_cache")
    public int haveAdCache;
    @SerializedName("loading_page_on_check_ad_time")
    public int checkAdTime;
    @SerializedName("loading_page_on_check_ad")
    public int checkAd;
    @SerializedName("loading_page_on_skip_time")
    public int skipTime;
    @SerializedName("loading_page_on_enter_app_url")
    public String enterAppUrl;

    @SerializedName("loading_page_on_open_app")
    public int openAppLoadingPage; //是否启动loading页面
}
