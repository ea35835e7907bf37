package org.alnovel.server.spring.webrpc;

import java.lang.reflect.Method;

/**
 * A web RPC call read from a request: the service method to invoke and its arguments
 */
public class WebRpcRequest {

    private final Method method;
    private final Object[] parameters;

    /**
     * The parameters array is kept as given and returned by getParameters, so any change to it is
     * shared.
     */
    public WebRpcRequest(final Method method, final Object[] parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getParameters() {
        return parameters;
    }
}
