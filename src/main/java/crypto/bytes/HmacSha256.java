/*
 * Computes HMAC-SHA256 over UTF-8 text with a UTF-8 key, as raw bytes or as hex.
 */
package crypto.bytes;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 of UTF-8 text, as bytes or as lower-case hex.
 */
public class HmacSha256 {
    public static byte[] hmacSha256(String key, String input) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(input.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Takes the message first and the secret second, the reverse of hmacSha256; the result is 64
     * characters long.
     */
    public static String hmacSha256Hex(String value, String secret) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : hmacSha256(secret, value)) {
            // A negative byte such as -1 formats as ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
