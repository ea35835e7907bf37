/*
 * Rejects text in which any word is longer than the configured limit, after markup tags are
 * stripped.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.StringTokenizer;

import org.alnovel.utils.StringHelper;

public class MaxWordSizeValidation extends BasePropertyValidation {

    /**
     * Hyphen and slash split words too, so "long-word" counts as two words of four characters.
     */
    private static final String DELIMITERS = " \t\n\r\f-/";
    private int length = 0;

    MaxWordSizeValidation(final int length) {
        super(ValidationErrors.maxWordSize(length));
        this.length = length;
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        String string = (String) value;

        String textWithoutHtml = StringHelper.removeMarkupTags(string);
        StringTokenizer st = new StringTokenizer(textWithoutHtml, DELIMITERS);

        while (st.hasMoreElements()) {
            String word = st.nextToken();
            // For example, with limit 5, "hello world" passes but "helloo" fails. The String cast
            // throws for other types.
            if (word.length() > this.length) {
                return false;
            }
        }
        return true;
    }
}
