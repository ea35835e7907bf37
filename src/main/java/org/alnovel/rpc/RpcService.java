package org.alnovel.rpc;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.AlnovelRequestBuilder;
import org.alnovel.client.utils.BaseRequestCallback;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.RpcCallback;

/**
 * Base class of the client side of the services: each operation is a POST of the JSON array of
 * its parameters to <code>web-rpc/&lt;service&gt;/&lt;operation&gt;</code>. The server answers
 * with an object holding the result in <code>result</code>, or, with an error status, an object
 * describing the exception. Either one is decoded by {@link JsonHandler} and handed to the
 * callback.
 */
public abstract class RpcService {

    private final String serviceName;

    /**
     * @param serviceName The name under which the service is exported, such as
     *        <code>userService</code>
     */
    protected RpcService(final String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Invokes an operation of the service
     *
     * @param operation The method name
     * @param resultType The type of the result
     * @param elementType The type of the elements, when the result is a collection or a page
     * @param callback Receives the result or the failure
     * @param parameters The method parameters
     * @return The request, which may be cancelled
     */
    protected <T> AlnovelRequest invoke(final String operation, final Class<?> resultType, final Class<?> elementType, final RpcCallback<T> callback,
            final Object... parameters) {
        final AlnovelRequestBuilder builder = new AlnovelRequestBuilder(RequestBuilder.POST, RpcConfig.webRpcUrl(serviceName, operation));
        RpcConfig.applyHeaders(builder);
        builder.setHeader("Content-Type", "application/json; charset=utf-8");
        builder.setHeader("Accept", "application/json");
        builder.setRequestData(toBody(parameters));
        builder.setCallback(new BaseRequestCallback() {
            @Override
            public void onError(final Request request, final Throwable exception) {
                callback.onFailure(exception);
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(final Request request, final Response response) {
                final T result;
                try {
                    // Decoding errors go to onFailure instead of escaping the callback, and the
                    // return keeps onSuccess from also running.
                    result = (T) readResult(response.getText(), resultType, elementType);
                } catch (final RuntimeException e) {
                    callback.onFailure(e);
                    return;
                }
                // Called outside the try, so an exception thrown by the callback is not reported
                // back to it as a failure.
                callback.onSuccess(result);
            }
        });
        try {
            return builder.sendRequest();
        } catch (final RequestException e) {
            callback.onFailure(e);
            // After a send failure, a new request is returned so callers never get null; the
            // callback has already received the failure.
            return new AlnovelRequest();
        }
    }

    private Object readResult(final String text, final Class<?> resultType, final Class<?> elementType) {
        // An empty or blank body decodes as null, as with a Void result.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        final JSONValue json = JsonHandler.parse(text);
        final JSONObject wrapper = json.isObject();
        // An object yields its "result" member; any other JSON value, such as an array, is decoded
        // as it is.
        return JsonHandler.fromJson(wrapper == null ? json : wrapper.get("result"), resultType, elementType);
    }

    /**
     * Returns the JSON array of the parameters. Trailing nulls are left out, as the server reads
     * missing parameters as null.
     */
    private String toBody(final Object[] parameters) {
        // A null parameters array counts as none, which sends [].
        int count = parameters == null ? 0 : parameters.length;
        // For example, (5, null, "x", null) sends [5,null,"x"]: nulls before the last non-null
        // parameter stay, which keeps the positions of later parameters.
        while (count > 0 && parameters[count - 1] == null) {
            count--;
        }
        final JSONArray array = new JSONArray();
        for (int i = 0; i < count; i++) {
            array.set(i, JsonHandler.toJsonValue(parameters[i]));
        }
        return array.toString();
    }
}
