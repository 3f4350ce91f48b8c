/*
 * Gson model of the configuration payload: a version string plus the gift, loading and exit
 * parameter groups, each bound to its JSON key.
 */
package app.guide;

import com.google.gson.annotations.SerializedName;

public class ConfigData {

    @SerializedName("version")
    public String version;

    @SerializedName("gift_params")
    public GiftParams giftParams;

    @SerializedName("loading_params")
    public LoadingParams loadingParams;

    @SerializedName("exit_params")
    public ExitParams exitParams;
}
