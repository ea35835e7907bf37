/*
 * Bean holding what was received on the callback: an id and token, the request method, the
 * parameters and headers as string maps, and the body either as a string or as a binary stream.
 * Each accessor reads or writes its static property descriptor through Bean's get and set. The
 * binary body members are marked GwtIncompatible, which keeps them out of GWT-compiled client code
 * because their type lives in a server package.
 */
package org.alnovel.model.system.operations;

import java.util.Map;

import com.google.common.annotations.GwtIncompatible;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.MapProperty;

/**
 * The request received when an external site redirects back after a custom operation sent the user to it.
 */
public class RunExternalRedirectCallbackParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * ID and TOKEN are kept as separate properties; this bean only carries them and does no
     * matching between them.
     */
    public static final BasicProperty<Long, RunExternalRedirectCallbackParams> ID = new BasicProperty<Long, RunExternalRedirectCallbackParams>(
            "id", Long.class, RunExternalRedirectCallbackParams.class);
    public static final BasicProperty<String, RunExternalRedirectCallbackParams> TOKEN = new BasicProperty<String, RunExternalRedirectCallbackParams>(
            "token", String.class, RunExternalRedirectCallbackParams.class);
    public static final BasicProperty<String, RunExternalRedirectCallbackParams> REQUEST_METHOD = new BasicProperty<String, RunExternalRedirectCallbackParams>(
            "requestMethod", String.class, RunExternalRedirectCallbackParams.class);
    /**
     * Parameters and headers are Map<String, String>, so each name maps to one value, and a name
     * repeated in the request can keep only one entry here.
     */
    public static final MapProperty<String, String, RunExternalRedirectCallbackParams> REQUEST_PARAMETERS = new MapProperty<String, String, RunExternalRedirectCallbackParams>(
            "requestParameters", String.class, String.class, RunExternalRedirectCallbackParams.class);
    public static final MapProperty<String, String, RunExternalRedirectCallbackParams> REQUEST_HEADERS = new MapProperty<String, String, RunExternalRedirectCallbackParams>(
            "requestHeaders", String.class, String.class, RunExternalRedirectCallbackParams.class);
    /**
     * The body is offered in two forms, REQUEST_BODY_STRING and REQUEST_BODY_BINARY; they are
     * independent properties, and nothing here keeps them in step.
     */
    public static final BasicProperty<String, RunExternalRedirectCallbackParams> REQUEST_BODY_STRING = new BasicProperty<String, RunExternalRedirectCallbackParams>(
            "requestBodyString", String.class, RunExternalRedirectCallbackParams.class);
    /**
     * Guava's GwtIncompatible removes this constant, its getter and its setter from GWT
     * translation, so code shared with the GWT client must not reference them.
     */
    @GwtIncompatible
    public static final BasicProperty<org.alnovel.server.utils.SerializableInputStream, RunExternalRedirectCallbackParams> REQUEST_BODY_BINARY = new BasicProperty<org.alnovel.server.utils.SerializableInputStream, RunExternalRedirectCallbackParams>(
            "requestBodyBinary", org.alnovel.server.utils.SerializableInputStream.class, RunExternalRedirectCallbackParams.class);

    public Long getId() {
        return get(ID);
    }

    @GwtIncompatible
    public org.alnovel.server.utils.SerializableInputStream getRequestBodyBinary() {
        return get(REQUEST_BODY_BINARY);
    }

    public String getRequestBodyString() {
        return get(REQUEST_BODY_STRING);
    }

    public Map<String, String> getRequestHeaders() {
        return get(REQUEST_HEADERS);
    }

    public String getRequestMethod() {
        return get(REQUEST_METHOD);
    }

    public Map<String, String> getRequestParameters() {
        return get(REQUEST_PARAMETERS);
    }

    public String getToken() {
        return get(TOKEN);
    }

    public void setId(final Long id) {
        set(ID, id);
    }

    @GwtIncompatible
    public void setRequestBodyBinary(final org.alnovel.server.utils.SerializableInputStream requestBodyBinary) {
        set(REQUEST_BODY_BINARY, requestBodyBinary);
    }

    public void setRequestBodyString(final String requestBodyString) {
        set(REQUEST_BODY_STRING, requestBodyString);
    }

    public void setRequestHeaders(final Map<String, String> requestHeaders) {
        set(REQUEST_HEADERS, requestHeaders);
    }

    public void setRequestMethod(final String requestMethod) {
        set(REQUEST_METHOD, requestMethod);
    }

    public void setRequestParameters(final Map<String, String> requestParameters) {
        set(REQUEST_PARAMETERS, requestParameters);
    }

    public void setToken(final String token) {
        set(TOKEN, token);
    }
}
