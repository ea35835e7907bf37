/*
 * Raised when a parameter annotated NotNull receives no value or a JSON null, recording its type
 * and index.
 */
package org.alnovel.server.webrpc;

import java.lang.reflect.Type;

public class MissingParameterException extends ParameterException {
	private static final long serialVersionUID = 1L;

	public MissingParameterException() {
	}

	public MissingParameterException(final Type expectedType, final int index) {
		super(expectedType, index);
	}
}
