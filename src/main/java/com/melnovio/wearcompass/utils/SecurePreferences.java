package com.melnovio.wearcompass.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SecurePreferences keeps values in a SharedPreferences file, encrypted with AES under a key made
 * from the secure key. With encryptKeys the key names are encrypted too; the same name always
 * gives the same stored name, so it can be found again.
 */
public class SecurePreferences {

    private final SharedPreferences preferences;
    private final boolean encryptKeys;
    private final Cipher encryptor;

    public SecurePreferences(Context context, String preferenceName, String secureKey,
            boolean encryptKeys) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest(secureKey.getBytes(StandardCharsets.UTF_8));
            encryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
            encryptor.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String key, String value) {
        preferences.edit().putString(toKey(key), encrypt(value)).commit();
    }

    public boolean containsKey(String key) {
        return preferences.contains(toKey(key));
    }

    private String toKey(String key) {
        return encryptKeys ? encrypt(key) : key;
    }

    private String encrypt(String value) {
        try {
            return Base64.encodeToString(encryptor.doFinal(value.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
