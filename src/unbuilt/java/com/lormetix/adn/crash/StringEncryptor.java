/*
 * Turns a string into encrypted output: it encodes the text as UTF-8, gzip-compresses the bytes
 * and passes them to Crypto.encrypt with the key from CryptoKeys. Reading it back means decrypting
 * first and decompressing second. Every cipher failure reaches the caller as one of the declared
 * checked exceptions.
 */
package com.lormetix.adn.crash;

import com.lormetix.adn.crypto.Crypto;
import com.lormetix.adn.crypto.CryptoKeys;
import com.lormetix.adn.util2.GzipUtils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class StringEncryptor {
    public static String encrypt(String str) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Crypto.encrypt(GzipUtils.compress(str.getBytes(StandardCharsets.UTF_8)), CryptoKeys.getKey());
    }
}
