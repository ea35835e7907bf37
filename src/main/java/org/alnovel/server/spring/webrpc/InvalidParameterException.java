/*
 * Signals that a sent argument could not be converted to the parameter type at the given index;
 * the conversion error is attached as its cause.
 */
package org.alnovel.server.spring.webrpc;

import java.lang.reflect.Type;

public class InvalidParameterException extends ParameterException {
    private static final long serialVersionUID = 1L;

    public InvalidParameterException() {
    }

    public InvalidParameterException(final Type expectedType, final int index) {
        super(expectedType, index);
    }

}
