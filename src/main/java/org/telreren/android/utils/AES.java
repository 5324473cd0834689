/*
 * encrypt and decrypt undo each other under one key and iv: UTF-8 bytes, then the cipher, then
 * Base64, and the reverse on the way back.
 */
package org.telreren.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding over UTF-8 text. The key and iv are taken as UTF-8 bytes; the ciphertext is
 * Base64 text.
 */
public class AES {

    public static String encrypt(String key, String iv, String text) {
        byte[] encrypted = run(Cipher.ENCRYPT_MODE, key, iv, text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line; decrypt reads with DEFAULT, which also accepts
        // line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String iv, String text) {
        byte[] decrypted = run(Cipher.DECRYPT_MODE, key, iv, Base64.decode(text, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * The key must be 16, 24 or 32 UTF-8 bytes and the iv 16, or init fails. Every
     * GeneralSecurityException, such as a BadPaddingException, is rethrown as
     * IllegalStateException.
     */
    private static byte[] run(int mode, String key, String iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
