package org.alnovel.services.access;

import org.alnovel.model.access.RequestData;

/**
 * Invocation data for a guest, that is, without any credentials
 */
public class GuestInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    public GuestInvocationData() {
    }

    /**
     * Sets only the channel and request data; the service, method and parameters stay null until
     * their setters run.
     */
    public GuestInvocationData(final String channel, final RequestData requestData) {
        setChannel(channel);
        setRequestData(requestData);
    }
}
