/*
 * Accepts only character sequences that the compiled pattern matches in full.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.regex.Pattern;

public class RegexValidation extends BasePropertyValidation {

    private Pattern pattern;

    RegexValidation(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    protected boolean isValid(Object object, Object property, Object value) {
        if (value instanceof CharSequence) {
            // matches() needs the entire input to match: with [0-9]+, "123" passes but "a123"
            // fails.
            return pattern.matcher((CharSequence) value).matches();
        }
        return false;
    }

}
