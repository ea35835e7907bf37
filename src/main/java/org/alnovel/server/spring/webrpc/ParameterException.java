/*
 * Shared base for errors about a single method argument, holding its position and its expected
 * type as a string. Plain classes are stored by their binary name, while parameterized types keep
 * their toString form, for example java.util.List<java.lang.String>.
 */
package org.alnovel.server.spring.webrpc;

import java.lang.reflect.Type;

public abstract class ParameterException extends WebRpcException {
    private static final long serialVersionUID = 1L;

    private String expectedType;
    private int index;

    public ParameterException() {
    }

    public ParameterException(final Type expectedType, final int index) {
        this.expectedType = expectedType instanceof Class ? ((Class) expectedType).getName() : expectedType.toString();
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
