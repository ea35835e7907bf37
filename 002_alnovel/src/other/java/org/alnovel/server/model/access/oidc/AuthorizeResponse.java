/*
 * Serializable result of an OIDC authorization step: a URL, a response mode and a map of response
 * parameters. The convenience getters read standard OAuth/OIDC parameter names from that map. They
 * return null when the map is null or has no such key.
 */
package org.alnovel.server.model.access.oidc;

import java.io.Serializable;
import java.util.Map;

import org.alnovel.model.access.oidcclients.ResponseMode;

public class AuthorizeResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private ResponseMode responseMode;
    private Map<String, String> parameters;

    /**
     * Leaves all three fields null, responseMode included.
     */
    public AuthorizeResponse() {}

    /**
     * Leaves parameters null, so every parameter getter returns null, and responseMode defaults to
     * QUERY.
     */
    public AuthorizeResponse(final String url) {
        this.url = url;
        responseMode = ResponseMode.QUERY;
    }

    public AuthorizeResponse(final String url, final ResponseMode responseMode, final Map<String, String> parameters) {
        this.url = url;
        this.responseMode = responseMode;
        this.parameters = parameters;
    }

    /**
     * For example, parameters {code=abc, state=xyz} give getCode() "abc", getState() "xyz" and
     * getToken() null.
     */
    public String getCode() {
        return parameters == null ? null : parameters.get("code");
    }

    public String getIdToken() {
        return parameters == null ? null : parameters.get("id_token");
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public ResponseMode getResponseMode() {
        return responseMode;
    }

    public String getState() {
        return parameters == null ? null : parameters.get("state");
    }

    public String getToken() {
        return parameters == null ? null : parameters.get("access_token");
    }

    public String getUrl() {
        return url;
    }

    public void setParameters(final Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setResponseMode(final ResponseMode responseMode) {
        this.responseMode = responseMode;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The label reads AuthorizationResponse, not the class name, and the whole parameter map
        // is printed with every value it holds.
        return "AuthorizationResponse [url=" + url + ", responseMode=" + responseMode + ", parameters=" + parameters + "]";
    }

}
