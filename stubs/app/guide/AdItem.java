// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: one ad of a fetched list.
package app.guide;

public class AdItem {
    public String imageUrl;
    public String videoUrl;
    public String iconUrl;
}
