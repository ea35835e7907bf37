/*
 * Error for a call that supplies more arguments than the target method declares. It keeps the
 * declared types as strings and the received count so both can be serialized in the error
 * response. For example, a two-parameter method given three JSON values yields two type names and
 * a received count of 3.
 */
package org.alnovel.server.webrpc;

import java.lang.reflect.Type;

public class InvalidParametersException extends WebRpcException {
    private static final long serialVersionUID = 1L;

    private String[] parameterTypes;
    private int receivedParameters;

    public InvalidParametersException() {
    }

    public InvalidParametersException(final Type[] parameterTypes, final int receivedParameters) {
        // Each Type is converted with toString, so generic types keep their arguments in the
        // stored text and no reflection objects are held.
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
