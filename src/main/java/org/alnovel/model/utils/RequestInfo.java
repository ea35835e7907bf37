/*
 * Carries one received HTTP request as a serializable value: the method, origin data,
 * authorization, body stream, and three name/value stores for parameters, headers and cookies. The
 * three stores start as empty MapParameterStorage instances, so lookups work before any setter
 * runs. Setters may replace a store with another ParameterStorage or with null, and getHeader and
 * getParameter then return null rather than failing. Header lookup ignores case, while parameter
 * lookup passes the name to the store unchanged.
 */
package org.alnovel.model.utils;

import java.io.Serializable;
import java.util.Iterator;

import org.alnovel.model.access.RequestData;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.MapParameterStorage;
import org.alnovel.utils.ParameterStorage;
import org.alnovel.utils.StringHelper;

/**
 * An HTTP request received: the method, parameters, headers, cookies and authorization, with the
 * data of the request origin
 */
public class RequestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String method;
    private RequestData requestData;
    private AuthorizationData authorization;
    private ParameterStorage parameters = new MapParameterStorage();
    private ParameterStorage headers = new MapParameterStorage();
    private ParameterStorage cookies = new MapParameterStorage();
    private SerializableInputStream body;

    public AuthorizationData getAuthorization() {
        return authorization;
    }

    /**
     * The request body
     */
    public SerializableInputStream getBody() {
        return body;
    }

    public void setBody(final SerializableInputStream body) {
        this.body = body;
    }

    public ParameterStorage getCookies() {
        return cookies;
    }

    /**
     * The first value of a header. Header names are compared regardless of case.
     */
    public String getHeader(final String name) {
        // A null store or a null name gives null without scanning. Without the name check,
        // equalsIgnoreCase would simply be false for every header, so the check only saves the
        // loop.
        if (headers == null || name == null) {
            return null;
        }
        // Scans every stored name because the store matches names exactly, so asking for
        // "content-type" still finds a stored "Content-Type". The first matching name in the
        // store's iteration order wins, so if two names differ only by case, that order decides
        // which value comes back.
        for (final Iterator<String> it = headers.getNames(); it.hasNext();) {
            final String header = it.next();
            if (name.equalsIgnoreCase(header)) {
                return headers.getString(header);
            }
        }
        return null;
    }

    /**
     * The first value of a header, or the default value when the header is blank
     */
    public String getHeader(final String name, final String defaultValue) {
        return StringHelper.defaultValue(getHeader(name), defaultValue);
    }

    public ParameterStorage getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    /**
     * The first value of a parameter
     */
    public String getParameter(final String name) {
        // Unlike getHeader, the name is passed to the store as is, so parameter names must match
        // exactly as the store compares them.
        return parameters == null ? null : parameters.getString(name);
    }

    public ParameterStorage getParameters() {
        return parameters;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public void setAuthorization(final AuthorizationData authorization) {
        this.authorization = authorization;
    }

    public void setCookies(final ParameterStorage cookies) {
        this.cookies = cookies;
    }

    public void setHeaders(final ParameterStorage headers) {
        this.headers = headers;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    public void setParameters(final ParameterStorage parameters) {
        this.parameters = parameters;
    }

    public void setRequestData(final RequestData requestData) {
        this.requestData = requestData;
    }
}
