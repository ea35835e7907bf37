package org.alnovel.server.rest.exceptions;

import org.alnovel.server.rest.model.Error;
import org.springframework.http.HttpStatus;

/**
 * Holds an error together with the HTTP status it is mapped to. {@link #EMPTY} has neither, and
 * stands for an exception with no specific status.
 */
public class HttpStatusMappedErrorHolder {

    /** Holder for an exception which is not mapped to a specific status */
    public static final HttpStatusMappedErrorHolder EMPTY = new HttpStatusMappedErrorHolder(null, null);

    /**
     * Null means the exception has no specific status, and the resolver then answers 500 with a
     * generic body.
     */
    private final HttpStatus status;
    private final Error error;

    /**
     * Neither argument is checked, since a null status is how an unmapped exception is signalled.
     */
    public HttpStatusMappedErrorHolder(final HttpStatus status, final Error error) {
        this.status = status;
        this.error = error;
    }

    /**
     * Returns the error to be sent as response body
     */
    public Error getError() {
        return error;
    }

    /**
     * Returns the HTTP status of the response, or null when the exception is not mapped
     */
    public HttpStatus getStatus() {
        return status;
    }
}
