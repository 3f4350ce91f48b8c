/*
 * Gson model of the exit-page settings: one URL string and four integer flags or style values,
 * each read from the JSON key on its annotation. An absent key leaves an int at 0.
 */
package app.guide;

import com.google.gson.annotations.SerializedName;

public class ExitParams {
    @SerializedName("confirm_ad_on_enter_app_url")
    public String confirmAdEnterUrl;
    @SerializedName("confirm_ad_on_exit_app")
    public int confirmAdOnExit;
    @SerializedName("back_function_on_exit_app")
    public int backFunctionOnExit;
    @SerializedName("confirm_ad_on_exit_app_style")
    public int confirmAdStyle;
    @SerializedName("exit_app_is_have_ad_cache")
    public int exitAppHaveAdCache;
}
