package org.alnovel.server.spring.webrpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Converts between the wire format of web RPC calls and method invocations: it reads requests into
 * a method plus arguments and writes results and errors.
 */
public interface WebRpcContentHandler {

    /**
     * Parses the argument sent by the client to the correspondent parameter value
     * @param serviceInterface The service interface
     * @param method The called method
     * @param index The parameter index
     * @param value The raw value sent by the client
     */
    Object parseArgument(final Class<?> serviceInterface, final Method method, final int index, final String value) throws IOException;

    /**
     * Reads a {@link WebRpcRequest} using the given {@link InputStream} contents
     */
    WebRpcRequest readRequest(final Class<?> serviceInterface, InputStream in) throws IOException;

    /**
     * Reads a {@link WebRpcRequest} from the given combination of serviceInterface, method and inputStream contents
     */
    WebRpcRequest readRequest(Class<?> serviceInterface, Method method, InputStream in);

    /**
     * Reads a {@link WebRpcRequest} from the given combination of serviceInterface, method and parameters map
     */
    WebRpcRequest readRequest(Class<?> serviceInterface, Method method, final Map<String, String[]> parameterMap);

    /**
     * Writes the representation of an error which occured in the given request
     */
    void writeError(WebRpcRequest request, Throwable error, OutputStream out) throws IOException;

    /**
     * Writes the representation of the result of a given request
     */
    void writeResponse(WebRpcRequest request, Object result, OutputStream out) throws IOException;

}
