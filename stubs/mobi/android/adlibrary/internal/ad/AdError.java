// Stand-in for the outside ad library mobi.android.adlibrary: why a load gave no ad.
package mobi.android.adlibrary.internal.ad;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{" + message + "}";
    }
}
