/*
 * Public entry point to the token cipher; each method delegates to TokenCipher, whose encrypt and
 * decrypt accept only keys of exactly KEY_SIZE bytes.
 */
package org.alnovel.license.core;

public class CipherHelper {

    public static final int KEY_SIZE = 16;

    public static String decrypt(byte[] key, byte[] cipherMessage) {
        return TokenCipher.decrypt(key, cipherMessage);
    }

    public static byte[] encrypt(byte[] key, String message) {
        return TokenCipher.encrypt(key, message);
    }

    public static byte[] newKey() {
        return TokenCipher.newKey();
    }

}
