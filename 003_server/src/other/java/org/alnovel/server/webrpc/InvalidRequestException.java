package org.alnovel.server.webrpc;

/**
 * Thrown when a request cannot be handled
 */
public class InvalidRequestException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * The message describes why the request cannot be handled.
     */
    public InvalidRequestException(final String message) {
        super(message);
    }

}
