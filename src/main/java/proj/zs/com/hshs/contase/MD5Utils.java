/*
 * Turns text into its MD5 digest as 32 lower-case hex characters.
 */
package proj.zs.com.hshs.contase;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's MD5 helper: lower-case hex MD5 of the UTF-8 text.
 */
public class MD5Utils {

    public static String encodeMD5(String text) {
        try {
            // A null text throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the byte into 0 to 255, so it formats as two hex digits. For
                // example, -1 prints ff and 10 is padded to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked; every Java platform must provide MD5
            // and UTF-8.
            throw new RuntimeException(e);
        }
    }
}
