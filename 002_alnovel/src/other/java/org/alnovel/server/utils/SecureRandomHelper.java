/*
 * Produces random strings by drawing each character uniformly from a given alphabet with one
 * shared SecureRandom; the convenience methods only choose letters, digits or uppercase as that
 * alphabet. The generator is created lazily on first use and primed with one draw. It is then
 * reseeded with the current time whenever more than a minute has passed since the last reseed.
 */
package org.alnovel.server.utils;

import java.security.SecureRandom;

/**
 * Generate strings based on SecureRandom
 */
public class SecureRandomHelper {

    private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String LOWER = UPPER.toLowerCase();
    private static final String LETTERS = UPPER + LOWER;
    private static final String NUMBERS = "1234567890";
    private static final String ALPHANUMERIC = LETTERS + NUMBERS;

    private static SecureRandom random;
    /**
     * Time of the last setSeed in milliseconds; starting at 0 means the first call always reseeds.
     */
    private static long randomSince;

    public static String random(final int size, final String chars) {
        if (size < 0 || chars == null) {
            return null;
        }
        // An empty alphabet returns "" before nextInt(0) could be called, since that call would
        // throw.
        if (size == 0 || chars.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(size);
        SecureRandom random = random();
        int length = chars.length();
        for (int i = 0; i < size; i++) {
            // nextInt(length) gives an index from 0 to length-1, for example 0 to 9 for the ten
            // digits.
            sb.append(chars.charAt(random.nextInt(length)));
        }
        return sb.toString();
    }

    public static String randomAlphabetic(final int size) {
        return random(size, LETTERS);
    }

    public static String randomAlphanumeric(final int size) {
        return random(size, ALPHANUMERIC);
    }

    public static String randomNumeric(final int size) {
        return random(size, NUMBERS);
    }

    public static String randomUppercase(final int size) {
        return random(size, UPPER);
    }

    private static synchronized SecureRandom createRandom() {
        if (random == null) {
            return new SecureRandom();
        }
        return random;
    }

    private static SecureRandom random() {
        if (random == null) {
            random = createRandom();
            // Draw output first so the generator seeds itself; later setSeed calls only supplement it.
            random.nextBytes(new byte[1]);
        }
        long now = System.currentTimeMillis();
        // Reseeds only after more than 60000 ms, so calls within the same minute reuse the current
        // seed state.
        if (now - randomSince > 60 * 1000) {
            random.setSeed(now);
            randomSince = now;
        }
        return random;
    }
}
