/*
 * Hashes a string's bytes with a MessageDigest algorithm named in config text and returns the
 * digest as hex text, two characters per byte, drawn from the HEX_DIGITS table. An unknown
 * algorithm is printed and yields an empty string.
 */
package app.telemetry;

import strings.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    public static final String HEX_DIGITS = StringDecoder.decode("", "");

    public static String digestHex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecoder.decode("", ""));
            // getBytes uses the platform default charset, so the same text can hash differently
            // where defaults differ.
            instance.update(str.getBytes(), 0, str.getBytes().length);
            byte[] digest = instance.digest();
            StringBuffer digestHex = new StringBuffer();
            if (digest != null) {
                digestHex = new StringBuffer(digest.length * 2);
                for (int i = 0; i < digest.length; i++) {
                    // The high nibble comes first. For the byte 0xA3 (-93), the arithmetic shift
                    // gives -6 and the mask with 15 gives 10, then the low mask gives 3; the mask
                    // also clears sign bits from negative bytes.
                    digestHex.append(HEX_DIGITS.charAt((digest[i] >> 4) & 15));
                    digestHex.append(HEX_DIGITS.charAt(digest[i] & 15));
                }
            }
            return digestHex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
