/*
 * Builds random strings by drawing characters from a given alphabet with one shared SecureRandom.
 * The public helpers differ only in the alphabet they pass to random(int, String). That generator
 * is created lazily by random() and reseeded with the current time when more than a minute has
 * passed since the last reseed.
 */
package org.alnovel.server.utils;

import java.security.SecureRandom;

public class SecureRandomHelper {

    private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String LOWER = UPPER.toLowerCase();
    private static final String LETTERS = UPPER + LOWER;
    private static final String NUMBERS = "1234567890";
    private static final String ALPHANUMERIC = LETTERS + NUMBERS;

    private static SecureRandom random;
    private static long randomSince;

    /**
     * Despite its name, maxLength is the exact output length; each position is drawn independently
     * and uniformly from chars, so repeats are allowed.
     */
    public static String random(final int maxLength, final String chars) {
        // Negative lengths or a null alphabet give null, while a zero length or an empty alphabet
        // give the empty string.
        if (maxLength < 0 || chars == null) {
            return null;
        }
        if (maxLength == 0 || chars.isEmpty()) {
            return "";
        }
        final StringBuilder s = new StringBuilder(maxLength);
        final SecureRandom random = random();
        final int n = chars.length();
        for (int i = 0; i < maxLength; i++) {
            final int r = random.nextInt(n);
            final char rc = chars.charAt(r);
            s.append(rc);
        }
        return s.toString();
    }

    public static String randomAlphabetic(final int maxLength) {
        return random(maxLength, LETTERS);
    }

    public static String randomAlphanumeric(final int maxLength) {
        return random(maxLength, ALPHANUMERIC);
    }

    public static String randomNumeric(final int maxLength) {
        return random(maxLength, NUMBERS);
    }

    public static String randomUppercase(final int maxLength) {
        return random(maxLength, UPPER);
    }

    private static SecureRandom random() {
        if (random == null) {
            random = new SecureRandom();
            // Draw output first so the generator seeds itself; later setSeed calls only supplement it.
            random.nextBytes(new byte[1]);
        }
        final long now = System.currentTimeMillis();
        // randomSince starts at zero, so the first call always passes this test and seeds with the
        // current time as well.
        if (now - randomSince > 60000) {
            // Reinitialize the seed
            random.setSeed(now);
            randomSince = now;
        }
        return random;
    }

}
