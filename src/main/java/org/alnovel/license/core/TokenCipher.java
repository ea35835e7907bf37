/*
 * Turns a 16-byte key and a string into AES ciphertext and back. encrypt and decrypt reject a bad
 * key, return null for a null message, then get a new Cipher from createCipher. createCipher takes
 * its AES key from deriveKey, which permutes a copy of the given bytes. Any failure in the
 * cryptography calls surfaces as a CipherException.
 */
package org.alnovel.license.core;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts tokens using AES/CBC/PKCS5Padding with a fixed IV.
 * Before use, the key bytes are scrambled by swapping positions of chunks.
 */
public class TokenCipher {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    /** AES takes a 16-byte IV */
    private static final byte[] IV = "alnovel-4-token_".getBytes(UTF_8);
    /**
     * Chunk sizes passed to scramble in this order; together with the scramble loop they fix the
     * derived key, so changing either makes tokens encrypted earlier undecryptable.
     */
    private static final int[] SHIFTS = { 8, 4, 2 };

    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] newKey() {
        final byte[] key = new byte[CipherHelper.KEY_SIZE];
        RANDOM.nextBytes(key);
        return key;
    }

    private static void scramble(final byte[] data, final int chunkSize) {
        final int numOfChunks = data.length / chunkSize;
        final byte[] tmp = new byte[chunkSize];
        // Swaps adjacent chunk pairs in place, 0 with 1, 2 with 3 and so on, while the guard below
        // holds; for 16 bytes, chunk size 8 swaps the two halves, and chunk size 4 swaps bytes 0-3
        // with 4-7 and bytes 8-11 with 12-15.
        for (int i = 0; i < numOfChunks; i = i + 2) {
            if (2 * (i * chunkSize) <= data.length) {
                System.arraycopy(data, (i + 1) * chunkSize, tmp, 0, chunkSize);
                System.arraycopy(data, i * chunkSize, data, (i + 1) * chunkSize, chunkSize);
                System.arraycopy(tmp, 0, data, i * chunkSize, chunkSize);
            }
        }
    }

    private static Cipher createCipher(final int mode, final byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        // A new Cipher is built on each call because Cipher instances hold state and cannot be
        // shared across threads.
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        final IvParameterSpec iv = new IvParameterSpec(IV);
        cipher.init(mode, deriveKey(key), iv);
        return cipher;
    }

    private static SecretKeySpec deriveKey(final byte[] key) {
        final byte[] derivedKey = new byte[CipherHelper.KEY_SIZE];
        // Copies the key so that scramble, which works in place, never alters the caller's array.
        System.arraycopy(key, 0, derivedKey, 0, 16);
        for (final int i : SHIFTS) {
            scramble(derivedKey, i);
        }
        return new SecretKeySpec(derivedKey, ALGORITHM);
    }

    private static void checkKey(final byte[] key) {
        if (key == null || key.length != CipherHelper.KEY_SIZE) {
            throw new CipherException("Invalid key");
        }
    }

    static String decrypt(final byte[] key, final byte[] cipherMessage) {
        checkKey(key);
        if (cipherMessage == null) {
            return null;
        }

        try {
            final Cipher cipher = createCipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(cipherMessage), UTF_8);
        } catch (final Exception e) {
            throw new CipherException(e);
        }
    }

    static byte[] encrypt(final byte[] key, final String message) {
        checkKey(key);
        if (message == null) {
            return null;
        }

        try {
            final Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, key);
            // With PKCS5 padding the output is the UTF-8 length rounded up to the next multiple of
            // 16, so a 5-byte message gives 16 bytes and a 16-byte one gives 32.
            return cipher.doFinal(message.getBytes(UTF_8));
        } catch (final Exception e) {
            throw new CipherException(e);
        }
    }
}
