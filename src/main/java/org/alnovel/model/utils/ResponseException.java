package org.alnovel.model.utils;

import org.alnovel.model.FrameworkException;

/**
 * Stops the handling of a request, sending the given response instead
 */
public class ResponseException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private ResponseInfo response;

    /**
     * Leaves the response null until setResponse is called.
     */
    public ResponseException() {
    }

    /**
     * An exception whose response has only the given HTTP status
     */
    public ResponseException(final int status) {
        // For example, new ResponseException(404) sends a 404 with no string body and with empty
        // headers and cookies.
        response = new ResponseInfo();
        response.setStatus(status);
    }

    public ResponseException(final ResponseInfo response) {
        this.response = response;
    }

    public ResponseInfo getResponse() {
        return response;
    }

    public void setResponse(final ResponseInfo response) {
        this.response = response;
    }
}
