/*
 * Encrypts and decrypts with AES in CBC mode. encryptString takes a text key and nonce as UTF-8
 * bytes and lets failures throw. decrypt takes raw bytes and turns any failure into null.
 */
package crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with PKCS#5 padding; the 16-byte nonce is the IV.
 */
public class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The key must come to 16, 24 or 32 bytes and the nonce to 16, or init throws.
     */
    public static byte[] encryptString(String key, String nonce, byte[] data) throws Exception {
        return run(Cipher.ENCRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), nonce.getBytes(StandardCharsets.UTF_8), data);
    }

    /**
     * Null when the key, nonce or data do not decrypt.
     */
    public static byte[] decrypt(byte[] key, byte[] nonce, byte[] data) {
        try {
            return run(Cipher.DECRYPT_MODE, key, nonce, data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] run(int mode, byte[] key, byte[] nonce, byte[] data) throws Exception {
        // A new Cipher is made on each call.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(nonce));
        return cipher.doFinal(data);
    }
}
