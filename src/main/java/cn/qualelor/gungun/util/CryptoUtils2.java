/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters; null in gives
 * null out.
 */
package cn.qualelor.gungun.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 单向摘要：密码和上传签名都以 MD5 (32 位小写十六进制) 发送。
 */
public class CryptoUtils2 {

    private CryptoUtils2() {
    }

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking stops sign extension: byte -1 becomes 255 and prints "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped unchecked because MD5 and UTF-8 are standard on every Java platform.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
