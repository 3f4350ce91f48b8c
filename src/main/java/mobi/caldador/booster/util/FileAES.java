/*
 * Decrypts AES-encrypted streams and builds the passphrase used for them. decryptStream hashes a
 * passphrase with MD5 into a 16-byte AES-128 key and copies the decrypted bytes from one stream to
 * another. getAppKey makes such a passphrase by joining a string from the native library with a
 * string resource. The static initializer loads that library, which getNativeKey needs.
 */
package mobi.caldador.booster.util;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mobi.caldador.booster.junkclean.R;

import app.guide.AppContextHolder;

/**
 * AES解密静态函数
 */

public class FileAES {
    /**
     * Every decryption shares this one fixed IV, so input must have been encrypted with the same
     * IV to decrypt correctly.
     */
    private final static IvParameterSpec ivSpec = new IvParameterSpec(
            new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

    static {
        try {
            // A load failure is only printed. Later getNativeKey calls then throw, and getAppKey
            // catches that.
            System.loadLibrary("app");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private static byte[] digestString(String algorithm, String data) {
        byte[] hash;

        try {
            hash = digest(algorithm, data.getBytes("UTF-8"));
            return hash;
        } catch (Exception exception) {
            throw new RuntimeException(exception.getMessage());
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (Exception exception) {
            throw new RuntimeException(exception.getMessage());
        }
    }

    public static void decryptStream(String strPwd, InputStream in, OutputStream out) throws Exception {
        if (in != null && out != null) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] byteKey = digestString("MD5", strPwd);
            SecretKeySpec keySpec = new SecretKeySpec(byteKey, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            CipherInputStream cinp = new CipherInputStream(in, cipher);
            byte[] buffer = new byte[1024];

            int r;
            // Copies in 1024-byte chunks until read returns zero or less, flushing after each
            // chunk. All three streams are closed only once the loop ends.
            while ((r = cinp.read(buffer)) > 0) {
                out.write(buffer, 0, r);
                out.flush();
            }

            cinp.close();
            in.close();
            out.close();
        }
    }

    public static String getAppKey() {
        String strKey = "";

        try {
            strKey = getNativeKey(AppContextHolder.appContext);
            strKey = strKey + AppContextHolder.appContext.getString(R.string.keypart);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            strKey = "";
        }

        return strKey;
    }

    public static native String getNativeKey(Context context);
}
