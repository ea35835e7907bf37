package org.alnovel.server.webrpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Web rpc content handler interface, responsible for dealing with json input/output
 */
public interface WebRpcContentHandler {

    /**
     * Reads a body that names the operation and holds its parameters.
     */
    WebRpcRequest readRequest(Class<?> serviceInterface, InputStream in) throws IOException;

    /**
     * Read the given method from the input stream, assuming it has all arguments
     */
    WebRpcRequest readRequest(Class<?> serviceInterface, Method method, InputStream in);

    /**
     * Read the given method from the input parameter map, assuming it has a single argument
     */
    WebRpcRequest readRequest(Class<?> serviceInterface, Method method, Map<String, String[]> parameterMap);

    /**
     * Writes the result wrapped with type information as needed.
     */
    void writeResponse(WebRpcRequest request, Object result, OutputStream out) throws IOException;

    /**
     * Sends through the stream the error for the given exception
     */
    void writeError(WebRpcRequest request, Throwable error, OutputStream out) throws IOException;

    /**
     * Return the parsed argument, if the given string can be parsed into it
     */
    Object parseArgument(Class<?> serviceInterface, Method method, int index, String value) throws IOException;

}
