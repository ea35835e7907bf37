/*
 * Reports that the argument at the given index could not be converted to its declared type.
 */
package org.alnovel.server.webrpc;

import java.lang.reflect.Type;

public class InvalidParameterException extends ParameterException {
    private static final long serialVersionUID = 1L;

    public InvalidParameterException() {
    }

    public InvalidParameterException(final Type expectedType, final int index) {
        super(expectedType, index);
    }
}
