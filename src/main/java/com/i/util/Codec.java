/*
 * Encrypts and decrypts strings with AES under the current session's secret key. The data travels
 * in a Base64 envelope: a 16-byte nonce, then a 32-byte HMAC-SHA256 of the plaintext, then the
 * ciphertext. Both directions return "" when any step throws.
 */
package com.i.util;

import android.util.Base64;

import com.AppSession;
import com.StringDecoder;

import crypto.AesCipher;
import crypto.bytes.ByteArrays;
import crypto.bytes.HmacSha256;

import java.util.Arrays;
import java.util.UUID;

public class Codec {

    private static final String keyName = StringDecoder.decode("");
    private static final String ivName = StringDecoder.decode("");

    public static String decrypt(String input) {
        try {
            byte[] all = Base64.decode(input, Base64.NO_WRAP);
            // Bytes 0 to 15 are the nonce, 16 to 47 hold the HMAC written by encrypt and are
            // skipped here, and the rest is ciphertext. An envelope shorter than 48 bytes makes
            // copyOfRange throw, which returns "".
            byte[] nonce = Arrays.copyOfRange(all, 0, 16);
            byte[] encrypted = Arrays.copyOfRange(all, 48, all.length);
            byte[] decrypted = AesCipher.decrypt(
                    getSecretKey()
                            .getBytes(ivName), nonce, encrypted);
            // A null result from AesCipher also falls through to "".
            if (decrypted != null) {
                return new String(decrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logPair(keyName, input);
        }
        return "";
    }

    /**
     * A UUID string is ASCII, so its first 16 characters encode to exactly the 16 bytes that
     * decrypt reads back as the nonce.
     */
    private static String generateNonce() {
        return UUID.randomUUID()
                .toString()
                .substring(0, 16);
    }

    public static String encrypt(String input) {
        String nonce = generateNonce();
        try {
            byte[] encrypted = AesCipher.encryptString(
                    getSecretKey(),
                    nonce,
                    input.getBytes(ivName));
            byte[] hmac = HmacSha256.hmacSha256(getSecretKey(), input);

            byte[] nh = ByteArrays.concat(nonce.getBytes(), hmac);
            byte[] nhe = ByteArrays.concat(nh, encrypted);

            return new String(Base64.encode(nhe, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getSecretKey() {
        return AppSession.getCurrent()
                .getSecretKey();
    }
}
