// Stand-in for the outside native-ad SDK nativesdk.ad.common: the answer of an ad fetch (the
// stand-in fetches none).
package nativesdk.ad.common.common.network.data;

public class FetchAdResult {

    public static class Ad {
    }
}
