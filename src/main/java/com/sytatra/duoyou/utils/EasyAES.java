package com.sytatra.duoyou.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地存储用的 AES 加解密。key 和 iv 固定,同样的明文总得到同样的密文,
 * SPManager 靠这一点用加密后的 key 查找数据。
 */
public class EasyAES {

    private static final String KEY = "dy$box#config!16";
    private static final String IV = "0102030405060708";

    public static String encryptString(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密失败返回 null
     */
    public static String decryptString(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
