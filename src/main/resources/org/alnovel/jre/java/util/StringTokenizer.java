/*
 * Splits a string into tokens by moving a single cursor, position, which always sits just past the
 * last token returned. hasMoreTokens and nextToken both skip delimiter characters starting at that
 * cursor, and only nextToken moves it.
 */
package java.util;

/**
 * The browser client's copy of the JRE type (GWT has none): splits a string into tokens at any of
 * the delimiter characters, skipping empty tokens
 */
public class StringTokenizer implements Enumeration<Object> {

    private final String string;
    private final String delimiters;
    private int position;

    public StringTokenizer(final String string, final String delimiters) {
        this.string = string;
        this.delimiters = delimiters;
    }

    @Override
    public boolean hasMoreElements() {
        return hasMoreTokens();
    }

    public boolean hasMoreTokens() {
        // Skips delimiters without storing the result, so asking has no effect on the next token.
        return skipDelimiters(position) < string.length();
    }

    @Override
    public Object nextElement() {
        return nextToken();
    }

    public String nextToken() {
        final int start = skipDelimiters(position);
        if (start >= string.length()) {
            throw new NoSuchElementException();
        }
        int end = start;
        // Runs of delimiters yield no empty tokens: "a,,b" with "," gives "a" then "b". With an
        // empty delimiters string, the whole rest of the string is one token.
        while (end < string.length() && delimiters.indexOf(string.charAt(end)) < 0) {
            end++;
        }
        position = end;
        return string.substring(start, end);
    }

    private int skipDelimiters(final int from) {
        int index = from;
        while (index < string.length() && delimiters.indexOf(string.charAt(index)) >= 0) {
            index++;
        }
        return index;
    }
}
