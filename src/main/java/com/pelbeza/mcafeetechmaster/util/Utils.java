package com.pelbeza.mcafeetechmaster.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Field encryption shared with the help-desk service: AES/CBC/PKCS5 with a random IV put before the cipher text,
 * Base64; the key is SHA-256 of the setting {@code helpdesk.cipher.key} (a system property, the same one the
 * service reads).
 */
public class Utils {

    public static final String KEY_SETTING = "helpdesk.cipher.key";
    public static final String DEFAULT_KEY = "helpdesk-field-key";

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest(System.getProperty(KEY_SETTING, DEFAULT_KEY).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** Returns "" for what this key did not encrypt. */
    public static String decrypt(String text) {
        try {
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            if (all.length < 32) {
                return "";
            }
            byte[] iv = new byte[16];
            System.arraycopy(all, 0, iv, 0, 16);
            return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
