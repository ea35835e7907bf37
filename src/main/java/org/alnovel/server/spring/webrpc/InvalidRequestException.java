/*
 * Unchecked error with a message, thrown when a request cannot be mapped onto a method call.
 */
package org.alnovel.server.spring.webrpc;

public class InvalidRequestException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidRequestException(final String message) {
        super(message);
    }
}
