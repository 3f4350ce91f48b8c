// Stand-in for the outside ad library mobi.android.adlibrary: MD5 digests through java.security.
package mobi.android.adlibrary.internal.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static byte[] md5bin(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
