/*
 * Keeps string values encrypted by a ValueCipher inside a PrefsStore and decrypts them when they
 * are read. The constructor switches to the application context and builds the cipher from
 * CipherKeys.masterKey, the package name, the app signature from PackageSigner and the namespace.
 * Integers are read back as stored, without decryption. Every public method catches Throwable and
 * returns null, 0, or nothing instead of throwing.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.Context;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Set;

public final class SecureStorage {

    private PrefsStore preferences;

    private ValueCipher cipher;

    private String namespace;

    private Context context;

    public SecureStorage(final Context context, final String location, final String namespace) {
        // The application context is kept so that the store does not hold on to an activity or
        // other short-lived context.
        this.context = context.getApplicationContext();
        this.namespace = namespace;
        preferences = new PrefsStore(this.context, location);
        cipher = new ValueCipher(CipherKeys.masterKey, this.context.getPackageName(), PackageSigner.signatureOf(this.context), this.namespace);
    }

    /**
     * The namespace parameter, not the field, is passed to readAll; null or empty values and
     * values that fail to decrypt are left out of the result.
     */
    public final HashMap<String, String> getValues(final String namespace, final int size) {
        try {
            final AbstractMap storedValues = preferences.readAll(namespace, size);
            final HashMap<String, String> result = new HashMap<String, String>();
            for (final String key : (Set<String>) storedValues.keySet()) {
                String value = (String) storedValues.get(key);
                if (value != null && !TextUtils.isEmpty(value)) {
                    try {
                        result.put(key, cipher.decrypt(value));
                    } catch (final ValueCipher.DecryptException ignored) {
                    }
                }
            }
            return result;
        } catch (final Throwable ignored) {
        }
        // Any other failure gives null rather than an empty map, so callers can tell a failed read
        // from an empty one.
        return null;
    }

    public final String getString(final String key) {
        try {
            String value = preferences.read(key);
            // Null or empty values are returned as stored without decryption.
            if (value != null && !TextUtils.isEmpty(value)) {
                try {
                    return cipher.decrypt(value);
                } catch (final ValueCipher.DecryptException ignored) {
                    // A value that fails to decrypt gives an empty string, while any other failure
                    // below gives null.
                    return "";
                }
            } else {
                return value;
            }
        } catch (final Throwable ignored) {
        }
        return null;
    }

    public final int getInt(final String key) {
        try {
            return preferences.readInt(key);
        } catch (final Throwable ignored) {
        }
        // A failed read gives 0, which looks the same as a stored 0.
        return 0;
    }

    public final void putString(final String key, final String value) {
        try {
            // The value is encrypted before it is written; if encryption or the write fails,
            // nothing is written and no error is reported.
            final String encrypted = cipher.encrypt(value);
            preferences.write(key, encrypted);
        } catch (final Throwable ignored) {
        }
    }

    public final void remove(final String key) {
        try {
            preferences.delete(key);
        } catch (final Throwable ignored) {
        }
    }
}
