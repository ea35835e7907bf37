package org.alnovel.client.utils;

import com.google.gwt.http.client.Request;

/**
 * A request sent by an {@link AlnovelRequestBuilder}, which can be cancelled
 */
public class AlnovelRequest implements Cancelable {

    private Request request;
    private boolean finished;

    @Override
    public void cancel() {
        if (request != null && request.isPending()) {
            request.cancel();
        }
        finish();
    }

    @Override
    public boolean isPending() {
        return !finished && request != null && request.isPending();
    }

    /**
     * Marks this request as finished, counting it off the active requests the first time
     */
    void finish() {
        if (!finished) {
            finished = true;
            if (request != null) {
                AlnovelRequestBuilder.requestFinished();
            }
        }
    }

    /**
     * Sets the underlying HTTP request, once sent
     */
    void setRequest(final Request request) {
        this.request = request;
    }
}
