/*
 * Signals that a parameter annotated NotNull received no value or an explicit JSON null, naming
 * its expected type and index.
 */
package org.alnovel.server.spring.webrpc;

import java.lang.reflect.Type;

public class MissingParameterException extends ParameterException {
    private static final long serialVersionUID = 1L;

    public MissingParameterException() {
    }

    public MissingParameterException(final Type expectedType, final int index) {
        super(expectedType, index);
    }

}
