/*
 * Unchecked error used by the content handler when a request body cannot be parsed, with the parse
 * failure as cause.
 */
package org.alnovel.server.webrpc;

public class InvalidInputException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidInputException() {
    }

    public InvalidInputException(final Throwable cause) {
        super(cause);
    }

}
