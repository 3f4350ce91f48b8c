/*
 * Decrypts an AES/CBC/PKCS5-padded stream into a UTF-8 string. decryptStream reads the whole
 * stream into memory and picks the IV, either an MD5 digest of ivString or the static iv. It then
 * calls decrypt, which derives the key as the MD5 digest of the token, so key and IV are both 16
 * bytes. The input stream is always closed by decryptStream, whether decryption succeeds or fails.
 */
package app.guide;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mobi.android.adlibrary.internal.utils.MD5Utils;
import mobi.android.adlibrary.internal.utils.StringUtil;

public class AesDecryptor {
    public static byte[] iv = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0 };

    /**
     * Returns null only when the stream is null. Read errors propagate as IOException, and cipher
     * errors from decrypt propagate as RuntimeException.
     */
    public static String decryptStream(InputStream inputStream, String password, String ivString)
            throws IOException {
        if (inputStream != null) {
            String result;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int len;
            // An empty ivString decrypts with the zero iv, which no call changes.
            byte[] ivBytes = iv;
            try {
                // read may return 0 without reaching the end, so copying continues until it
                // returns -1.
                while ((len = inputStream.read(buffer)) >= 0) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.close();
                if (!StringUtil.isEmpty(ivString)) {
                    ivBytes = MD5Utils.md5bin(ivString.getBytes());
                }

                result = new String(decrypt(outputStream.toByteArray(), password, ivBytes), "utf-8");

            } finally {
                if (inputStream != null) {

                    try {
                        inputStream.close();

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        } else {
            return null;
        }

    }

    /**
     * Returns null for a null or empty token without looking at the data. Any cipher error, such
     * as bad padding from a wrong key, is rethrown unchecked.
     */
    public static byte[] decrypt(byte[] bytesToDecrypt, String token, byte[] ivbyte) {
        try {
            if (TextUtils.isEmpty(token)) {
                return null;
            }
            // MD5 always yields 16 bytes, so the key is AES-128 whatever the token length.
            byte[] tokenbyte = MD5Utils.md5bin(token.getBytes());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec passwordKey = new SecretKeySpec(tokenbyte, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivbyte);

            cipher.init(Cipher.DECRYPT_MODE, passwordKey, ivSpec);
            return cipher.doFinal(bytesToDecrypt);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
