package org.alnovel.model.utils;

import java.io.InputStream;
import java.io.Serializable;

import org.alnovel.utils.MapParameterStorage;
import org.alnovel.utils.ParameterStorage;

/**
 * An HTTP response to send: the status, headers, cookies and either a text or a binary body
 */
public class ResponseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 200 unless a constructor or setStatus changes it.
     */
    private int status = 200;
    /**
     * Declared as the map implementation, but the getters expose only ParameterStorage.
     */
    private MapParameterStorage headers = new MapParameterStorage();
    private MapParameterStorage cookies = new MapParameterStorage();
    /**
     * Serialized with the response, unlike binaryBody, which is transient and null after
     * deserialization.
     */
    private String stringBody;
    /**
     * Streamed to the client as is; only the server sets it (scripts of custom web services).
     */
    private transient InputStream binaryBody;

    public ResponseInfo() {
    }

    public ResponseInfo(final int status) {
        this.status = status;
    }

    public ResponseInfo(final int status, final String stringBody) {
        this.status = status;
        this.stringBody = stringBody;
    }

    public InputStream getBinaryBody() {
        return binaryBody;
    }

    public ParameterStorage getCookies() {
        return cookies;
    }

    public ParameterStorage getHeaders() {
        return headers;
    }

    public int getStatus() {
        return status;
    }

    public String getStringBody() {
        return stringBody;
    }

    public void setBinaryBody(final InputStream binaryBody) {
        this.binaryBody = binaryBody;
    }

    /**
    /**
     * Sets a header value. A null value removes it.
     */
    public void setHeader(final String name, final String value) {
        headers.setString(name, value);
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setStringBody(final String stringBody) {
        this.stringBody = stringBody;
    }
}
