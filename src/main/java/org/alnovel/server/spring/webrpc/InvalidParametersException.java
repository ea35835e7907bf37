/*
 * Signals that a request sent more arguments than the target method declares. It keeps the
 * declared parameter types as strings and the received count. Because it is a WebRpcException,
 * those getters are copied into the error response by wrapError.
 */
package org.alnovel.server.spring.webrpc;

import java.lang.reflect.Type;

public class InvalidParametersException extends WebRpcException {
    private static final long serialVersionUID = 1L;

    private String[] parameterTypes;
    private int receivedParameters;

    public InvalidParametersException() {
    }

    public InvalidParametersException(final Type[] parameterTypes, final int receivedParameters) {
        // Types are stored through toString, so a plain class appears as "class java.lang.String",
        // while a generic type shows its full signature.
        this.parameterTypes = new String[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            final Type type = parameterTypes[i];
            this.parameterTypes[i] = type.toString();
        }
        this.receivedParameters = receivedParameters;
    }

    public String[] getParameterTypes() {
        return parameterTypes;
    }

    public int getReceivedParameters() {
        return receivedParameters;
    }

    public void setParameterTypes(final String[] parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    public void setReceivedParameters(final int receivedParameters) {
        this.receivedParameters = receivedParameters;
    }
}
