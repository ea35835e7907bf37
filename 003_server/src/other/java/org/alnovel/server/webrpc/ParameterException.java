/*
 * Common base for errors tied to one method argument, storing the expected type as text and the
 * zero-based argument index.
 */
package org.alnovel.server.webrpc;

import java.lang.reflect.Type;

public abstract class ParameterException extends WebRpcException {
	private static final long serialVersionUID = 1L;

	private String expectedType;
	private int index;

	public ParameterException() {
	}

	public ParameterException(final Type expectedType, final int index) {
		// A plain Class is stored by getName, giving a name such as java.lang.String. Other Type
		// kinds, such as parameterized types, use toString, so a List of String keeps its type
		// argument.
		this.expectedType = expectedType instanceof Class<?> ? ((Class<?>) expectedType).getName() : expectedType.toString();
		this.index = index;
	}

	public String getExpectedType() {
		return expectedType;
	}

	public int getIndex() {
		return index;
	}

	public void setExpectedType(final String expectedType) {
		this.expectedType = expectedType;
	}

	public void setIndex(final int index) {
		this.index = index;
	}

}
