/*
 * Maps a downloadable nav config from JSON through Gson: version, MD5, size and download URL,
 * exposed through the BaseConfigBean interface.
 */
package mobi.norlevio.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;
import com.smart.shield.entity.info.BaseConfigBean;

public class NavConfigBean implements BaseConfigBean {

    @SerializedName("version")
    public Integer version = 0;

    @SerializedName("md5")
    public String md5 = "";

    @SerializedName("size")
    public Integer size = 0;

    @SerializedName("download_url")
    public String downloadurl = "";

    @Override
    public long getVersion() {
        return version;
    }
    
	@Override
	public boolean isValid() {
		// Always reports valid, so nothing here checks md5, size or the URL.
		return true;
	}

    @Override
    public String getUrl() {
        return downloadurl;
    }

    public String getMd5() {
        return md5;
    }

    public Integer getSize() {
        return size;
    }
}
