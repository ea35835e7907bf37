package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.clients.AccessClientVO;

/**
 * Thrown when an access client is unknown, or is not active. In the latter case it holds the
 * access client.
 */
public class InvalidAccessClientException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the client is unknown; only the constructor taking a client sets it, for the
     * inactive case.
     */
    private AccessClientVO accessClient;

    public InvalidAccessClientException() {
    }

    public InvalidAccessClientException(final AccessClientVO accessClient) {
        this.accessClient = accessClient;
    }

    public AccessClientVO getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(final AccessClientVO accessClient) {
        this.accessClient = accessClient;
    }
}
