package org.alnovel.client.utils;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.rpc.StatusCodeException;

import org.alnovel.rpc.RpcConfig;

/**
 * A {@link RequestCallback} which passes responses with status 200 to {@link #onSuccess}. Any
 * other status goes to {@link #onError}: with the exception the server described in a JSON body,
 * or else with a {@link StatusCodeException}. By default errors go to the error handling of
 * {@link RpcConfig}.
 */
public abstract class BaseRequestCallback implements RequestCallback {

    /**
     * Returns the failure a response with an error status stands for
     */
    private static Throwable toFailure(final Response response) {
        final int status = response.getStatusCode();
        final String text = response.getText();
        if (status != 0 && text != null && text.trim().startsWith("{")) {
            JSONObject json = null;
            try {
                json = JsonHandler.parse(text).isObject();
            } catch (final RuntimeException e) {
                // Not JSON: reported by the status code below
            }
            if (json != null && json.containsKey("errorCode")) {
                return JsonHandler.toException(json);
            }
        }
        return new StatusCodeException(status, response.getStatusText(), text);
    }

    @Override
    public void onError(final Request request, final Throwable exception) {
        RpcConfig.handleError(exception);
    }

    @Override
    public void onResponseReceived(final Request request, final Response response) {
        if (response.getStatusCode() == Response.SC_OK) {
            onSuccess(request, response);
        } else {
            onError(request, toFailure(response));
        }
    }

    /**
     * Called with a response whose status is 200
     */
    protected abstract void onSuccess(Request request, Response response);
}
