package org.alnovel.impl.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

/**
 * Salted hashes of values, as hexadecimal SHA-256 digests
 */
public class HashHelper {

    /**
     * Returns the hash of the salt followed by the value. A null salt hashes the value alone; a null value gives null.
     */
    public static String hash(final String salt, final String value) {
        if (value == null) {
            return null;
        }
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (salt != null) {
                // Salt bytes directly precede value bytes with no separator. For example, salt
                // "ab" with value "c" hashes the same as salt "a" with value "bc".
                digest.update(salt.getBytes(StandardCharsets.UTF_8));
            }
            digest.update(value.getBytes(StandardCharsets.UTF_8));
            // The result is 64 lowercase hex characters, two for each of the 32 digest bytes.
            return Hex.encodeHexString(digest.digest());
        } catch (final NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    private HashHelper() {
    }
}
