/*
 * Gson envelope whose "data" key holds the configuration, parsed as ConfigData.
 */
package app.guide;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {
    @SerializedName("data")
    public ConfigData data;
}
