/*
 * Unchecked error raised when a web RPC request body cannot be parsed, optionally carrying the
 * parser's cause.
 */
package org.alnovel.server.spring.webrpc;

public class InvalidInputException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidInputException() {
    }

    public InvalidInputException(final Throwable cause) {
        super(cause);
    }
}
