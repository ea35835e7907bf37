package org.alnovel.client.utils;

import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;

import org.alnovel.rpc.RpcConfig;

/**
 * A {@link RequestBuilder} which keeps count of the active requests and announces each request it
 * sends, so the loading indicator can be shown and pending requests can be cancelled
 */
public class AlnovelRequestBuilder extends RequestBuilder implements RpcConfig.HeaderSetter {

    /**
     * Source of the request events
     */
    private static class Events<T> implements HasValueChangeHandlers<T> {

        private final HandlerManager handlerManager = new HandlerManager(this);

        @Override
        public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<T> handler) {
            return handlerManager.addHandler(ValueChangeEvent.getType(), handler);
        }

        @Override
        public void fireEvent(final GwtEvent<?> event) {
            handlerManager.fireEvent(event);
        }
    }

    private static final Events<Integer> COUNT_EVENTS = new Events<Integer>();
    private static final Events<AlnovelRequest> REQUEST_EVENTS = new Events<AlnovelRequest>();
    private static int activeRequests;

    /**
     * Adds a handler notified with the number of active requests each time it changes
     */
    public static HandlerRegistration addRequestCountHandler(final ValueChangeHandler<Integer> handler) {
        return COUNT_EVENTS.addValueChangeHandler(handler);
    }

    /**
     * Adds a handler notified with each request sent
     */
    public static HandlerRegistration addRequestHandler(final ValueChangeHandler<AlnovelRequest> handler) {
        return REQUEST_EVENTS.addValueChangeHandler(handler);
    }

    /**
     * Returns the number of requests sent and not yet finished
     */
    public static int getActiveRequests() {
        return activeRequests;
    }

    /**
     * Called once for each request sent, when it finishes or is cancelled
     */
    static void requestFinished() {
        updateActiveRequests(-1);
    }

    private static void updateActiveRequests(final int delta) {
        activeRequests = Math.max(0, activeRequests + delta);
        ValueChangeEvent.fire(COUNT_EVENTS, activeRequests);
    }

    public AlnovelRequestBuilder(final Method httpMethod, final String url) {
        super(httpMethod, url);
    }

    /**
     * Sends the request with the request data and callback set in this builder
     */
    public AlnovelRequest sendRequest() throws RequestException {
        final RequestCallback callback = getCallback();
        final AlnovelRequest alnovelRequest = new AlnovelRequest();
        final RequestCallback counting = new RequestCallback() {
            @Override
            public void onError(final Request request, final Throwable exception) {
                alnovelRequest.finish();
                callback.onError(request, exception);
            }

            @Override
            public void onResponseReceived(final Request request, final Response response) {
                alnovelRequest.finish();
                callback.onResponseReceived(request, response);
            }
        };
        final Request request = sendRequest(getRequestData(), counting);
        alnovelRequest.setRequest(request);
        updateActiveRequests(1);
        ValueChangeEvent.fire(REQUEST_EVENTS, alnovelRequest);
        return alnovelRequest;
    }
}
