/*
 * Builds randomized virtual keyboard layouts and checks passwords stored under an older scheme.
 * generateVirtualKeyboardSequence returns one keyboard per possible password position; each
 * keyboard is a set of buttons of a few characters, joined by "|". The old-scheme checks rebuild
 * the stored value with generateSequence, which passes the salted input to HashHelper.hash:
 * text-box input goes whole, while virtual-keyboard input is cut into pieces of up to four
 * characters and the per-piece results are joined by "|". A keyboard press yields a whole button,
 * not one character, so isOldSchemeVirtualKeyboardValid groups pressed buttons by four and
 * bruteForce tries every choice of one character per button until a group matches its stored
 * piece.
 */
package org.alnovel.impl.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.VirtualKeyboardInput;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

public class PasswordHelper {
    /**
     * Maximum length of password subsequences (when using virtual keyboard).
     */
    public static final int SPLIT_PASSWORD_LENGTH = 4;

    /**
     * String separator of password sequences.
     */

    public static final String SPLIT_PASSWORD_SEPARATOR = "|";

    /**
     * String separator of virtual keyboard sequences in their text form.
     */
    public static final String SPLIT_SEQUENCE_SEPARATOR = ",";

    /**
     * Generates values for a virtual keyboard button sequences
     *
     * @param passwordType The password type
     * @param password     The current password value, if any, so it can be included in the keyboard
     * @return The generated value
     */
    public static List<String> generateVirtualKeyboardSequence(final PasswordType passwordType, final String password) {
        // Any other input method gets null, so callers must handle a null list.
        if (passwordType.getInputMethod() != PasswordInputMethod.VIRTUAL_KEYBOARD) {
            // Shouldn't happen, but just in case...
            return null;
        }
        // One keyboard is produced for each position up to the maximum length, so the result has
        // exactly max entries.
        final int max = passwordType.getLength().getMax();
        final String possibleChars = passwordType.getPossibleCharacters();
        // A type with no characters-per-button value is treated as one character per button.
        final int possibleCharactersPerButton = ObjectHelper.defaultValue(passwordType.getCharactersPerButton(), 1);
        final int numberOfButtons = passwordType.getNumberOfButtons();
        // For example, 5 buttons of 2 characters each show 10 characters per keyboard.
        final int charactersPerKeyboard = numberOfButtons * possibleCharactersPerButton;
        final Random random = new SecureRandom();
        final StringBuilder button = new StringBuilder(possibleCharactersPerButton);
        final List<String> result = new ArrayList<String>(max);

        final StringBuilder shuffledChars = new StringBuilder(possibleChars);
        final StringBuilder keyboardChars = new StringBuilder(possibleChars.length());
        for (int i = 0; i < max; i++) {
            // Ensure no repeated characters within a single keyboard, by shuffling all possible characters every time it is needed
            keyboardChars.setLength(0);
            while (keyboardChars.length() < charactersPerKeyboard) {
                StringHelper.shuffle(shuffledChars, random);
                keyboardChars.append(shuffledChars);
            }
            keyboardChars.setLength(charactersPerKeyboard);

            if (password != null) {
                try {
                    // When i is past the end of the password, charAt throws and the catch below
                    // skips this step, so later keyboards are purely random.
                    final char c = password.charAt(i);
                    // Puts the current password char somewhere in the keyboard characters whenever it is missing
                    if (keyboardChars.indexOf(String.valueOf(c)) < 0) {
                        // Overwrites a random slot so the real password character is on some
                        // button at this position; the character it replaces is dropped from this
                        // keyboard.
                        keyboardChars.setCharAt(random.nextInt(charactersPerKeyboard), c);
                    }
                } catch (final StringIndexOutOfBoundsException e) {
                    // Ignore
                }
            }
            int charIndex = 0;
            final List<String> buttonList = new ArrayList<String>(numberOfButtons);
            for (int j = 0; j < numberOfButtons; j++) {
                // The builder is shared by all buttons, so it must be cleared before each one.
                button.setLength(0);
                for (int l = 0; l < possibleCharactersPerButton; l++) {
                    button.append(keyboardChars.charAt(charIndex++));
                }
                buttonList.add(button.toString());
            }
            // For example, buttons "ab", "cd" and "ef" become "ab|cd|ef".
            result.add(CollectionHelper.join(buttonList, SPLIT_PASSWORD_SEPARATOR));
        }
        return result;
    }

    @Deprecated
    public static boolean isOldSchemeTextBoxValid(final String value, final Password password) {
        // Matches only when the salted result for the whole typed value equals the stored value
        // exactly.
        return generateSequence(password.getSalt(), value, PasswordInputMethod.TEXT_BOX).equals(password.getValue());
    }

    @Deprecated
    public static boolean isOldSchemeVirtualKeyboardValid(
            final String value, final Password password, final VirtualKeyboardInput vki, final String[] valueSequences) {
        List<String> valueSubseq = null;
        List<String> passwordSubseq = null;
        // One entry per pressed button, so this count is also the password length checked against
        // the type's limits.
        int valueChars = valueSequences.length;
        int sequencePos = 0;
        int pos = 0;

        // Check the length
        if (valueChars < password.getType().getLength().getMin() || valueChars > password.getType().getLength().getMax()) {
            return false;
        }

        // The stored value holds one "|"-separated piece per group of up to four password
        // characters.
        final String[] passwordSequences = StringUtils.split(password.getValue(), SPLIT_PASSWORD_SEPARATOR);

        // Consumes whole groups of four buttons. For 10 buttons, groups cover positions 0-3 and
        // 4-7 and valueChars ends at 2.
        while (valueChars - SPLIT_PASSWORD_LENGTH >= 0) {
            valueChars = valueChars - SPLIT_PASSWORD_LENGTH;
            if (sequencePos >= passwordSequences.length) {
                return false;
            }
            valueSubseq = new ArrayList<String>();
            // A one-element list holding the stored piece for this group.
            passwordSubseq = Arrays.asList(passwordSequences[sequencePos]);

            for (int i = 0; i < SPLIT_PASSWORD_LENGTH; i++, pos++) {
                final String valueSequence = valueSequences[pos];
                // A pressed sequence with more characters than a button holds is rejected before
                // any search.
                if (valueSequence.length() > password.getType().getCharactersPerButton()) {
                    return false;
                }
                valueSubseq.add(valueSequence);
            }

            // With 4 buttons of 2 characters each, the search tries at most 2^4 = 16 candidates
            // for this group.
            if (!bruteForce(valueSubseq, password.getSalt(), passwordSubseq, password.getType().getInputMethod())) {
                return false;
            }

            sequencePos++;

        }

        // A length that is a multiple of four is valid only if every stored piece was used.
        if (valueChars == 0) {
            return passwordSequences.length == sequencePos;
        }

        if (sequencePos >= passwordSequences.length) {
            return false;
        }
        valueSubseq = new ArrayList<String>();
        passwordSubseq = Arrays.asList(passwordSequences[sequencePos]);

        // The leftover buttons are the last valueChars entries, for example indices 8 and 9 of 10.
        for (int i = valueSequences.length - valueChars; i < valueSequences.length; i++) {
            final String valueSequence = valueSequences[i];
            if (valueSequence.length() > password.getType().getCharactersPerButton()) {
                return false;
            }
            valueSubseq.add(valueSequence);
        }

        // The valueChars != 0
        return bruteForce(valueSubseq, password.getSalt(), passwordSubseq, password.getType().getInputMethod()) &&
                ((passwordSequences.length - 1) == sequencePos);
    }

    /**
     * Blank text gives null; otherwise the text is split on commas with
     * StringHelper.splitTrimming.
     */
    public static List<String> toVirtualKeyboardSequences(final String value) {
        if (StringHelper.isBlank(value)) {
            return null;
        }
        return StringHelper.splitTrimming(value, SPLIT_SEQUENCE_SEPARATOR);
    }

    /**
     * Reverses toVirtualKeyboardSequences: a null or empty list gives null, otherwise the items
     * are joined with commas.
     */
    public static String toVirtualKeyboardText(final List<String> sequences) {
        if (CollectionHelper.isEmpty(sequences)) {
            return null;
        }
        return StringUtils.join(sequences, SPLIT_SEQUENCE_SEPARATOR);
    }

    /**
     * Depth-first search: each character of the first button starts a fresh candidate, and the
     * search stops at the first candidate that matches.
     */
    private static boolean bruteForce(
            final List<String> valueSequences, final String salt, final List<String> passwordSequences, final PasswordInputMethod input) {
        int pos = 0;
        final String sequence = valueSequences.get(pos);
        for (final char c : sequence.toCharArray()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(c);
            if (bruteForceAux(valueSequences, pos + 1, sb, salt, passwordSequences, input)) {
                return true;
            }
        }
        return false;
    }

    private static boolean bruteForceAux(
            final List<String> valueSequences, final int pos, final StringBuilder sb, final String salt,
            final List<String> passwordSequences, final PasswordInputMethod input) {
        if (pos == valueSequences.size()) {
            // Reached once the candidate has one character from every button. A group has at most
            // four characters, so generateSequence yields a single piece, which is compared with
            // the stored piece.
            return generateSequence(salt, sb.toString(), input).equals(StringHelper.join(passwordSequences, SPLIT_PASSWORD_SEPARATOR));
        }
        final String sequence = valueSequences.get(pos);
        for (final char c : sequence.toCharArray()) {
            sb.append(c);
            if (bruteForceAux(valueSequences, pos + 1, sb, salt, passwordSequences, input)) {
                return true;
            }
            // Backtracks by removing this character before the next one is tried, so the candidate
            // keeps one character per level.
            sb.setLength(sb.length() - 1);
        }
        return false;
    }

    private static String generateSequence(final String salt, final String password, final PasswordInputMethod input) {
        final StringBuilder passwordHash;
        if (password == null) {
            return null;
        }
        switch (input) {
            case TEXT_BOX:
                return HashHelper.hash(salt, password);
            case VIRTUAL_KEYBOARD:
                // The password is cut with StringHelper.delimit and split on "|". Each piece goes
                // to HashHelper.hash with the salt, and each result gets a "|"; the substring
                // below removes the last one.
                final String[] values = StringUtils.split(StringHelper.delimit(password, "|", SPLIT_PASSWORD_LENGTH), "|");
                passwordHash = new StringBuilder(values.length);
                if (CollectionHelper.isNotEmpty(values)) {
                    for (final String value : values) {
                        passwordHash.append(HashHelper.hash(salt, value) + "|");
                    }
                    return passwordHash.substring(0, passwordHash.length() - 1);
                }
                break;

        }
        // Reached when the split yields no pieces, or for an input method with no case above.
        return null;
    }
}
