package com.ralneno.freshcrab.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具
 * <p>
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16 bytes → AES-128), output Base64 without line
 * breaks. The server decrypts the phone number with the same scheme.
 */
public class AESUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Encrypts content with key; returns null if the cipher fails (e.g. a key that is not 16, 24
     * or 32 bytes).
     */
    public static String aesEncrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's byte count sets the AES size. Non-ASCII characters take several UTF-8
            // bytes, so 16 characters can exceed 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            byte[] bytes = cipher.doFinal(content.getBytes(UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
