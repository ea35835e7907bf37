/*
 * Accepts a value only if the Java platform knows a charset by that name.
 */
package org.alnovel.impl.utils.validation.validations;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Validate MIME encodings
 * 
 */
public class CharacterEncodingValidation extends BasePropertyValidation {

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        try {
            // Example: "UTF-8" passes, while a name containing a space raises
            // IllegalCharsetNameException and an unknown but legal name raises
            // UnsupportedCharsetException; both give false.
            Charset.forName((String) value);
            return true;
        } catch (UnsupportedCharsetException e) {
            return false;
        } catch (IllegalCharsetNameException e) {
            return false;
        }
    }
}
