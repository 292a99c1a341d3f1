/*
 * Reversible string encryption with AES in CBC mode. encrypt draws a fresh random 16-byte IV on
 * each call and returns Base64 of the IV followed by the ciphertext; decrypt splits that apart and
 * uses the same key derivation. Both pass null and empty strings through unchanged and return null
 * on any failure.
 */
package cn.qualelor.gungun.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 可逆加密，用于本地保存密码：AES/CBC，密钥取 key 的 SHA-256 摘要前 16 字节，
 * 结果为 Base64 (随机 IV 在前，密文在后)。
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private CryptoUtils() {
    }

    /**
     * text 为 null 或空串时原样返回；失败时返回 null
     */
    public static String encrypt(String key, String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            // Example: "abc" is 3 UTF-8 bytes padded to one 16-byte block; with the IV that is 32
            // bytes, 44 Base64 characters.
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            // NO_WRAP keeps the result on one line and matches the flag decrypt uses.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * encrypt 的逆操作。data 为 null 或空串时原样返回；密钥不对或数据损坏时返回 null
     */
    public static String decrypt(String key, String data) {
        if (data == null || data.length() == 0) {
            return data;
        }
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            // At least one byte must follow the IV, otherwise there is no ciphertext.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            byte[] iv = new byte[IV_LENGTH];
            System.arraycopy(in, 0, iv, 0, IV_LENGTH);
            // Decrypts the bytes after the IV directly from the input array.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(out, "UTF-8");
        } catch (Exception e) {
            // A wrong key usually fails the padding check and ends here.
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // A null key is treated as the empty string, so a key is still derived.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 digest bytes make an AES-128 key.
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
