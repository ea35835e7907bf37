package org.alnovel.impl.utils;

/**
 * Handler that pre-processes data {@link #processFromClient(Object) from the client} and
 * {@link #processToClient(Object) to the client}
 */
public interface InputOutputProcessingHandler {

    /**
     * Attribute used to indicate whether the data is sent by a client
     */
    String FROM_CLIENT_BEAN_ATTR = "fromClient";

    /**
     * Pre-process a bean being sent from the client.
     */
    <T> T processFromClient(T o);

    /**
     * Pre-process a bean being sent to the client.
     */
    <T> T processToClient(T o);

}
