/*
 * Carries one custom web service call from its preparation step to its run step. prepareContext in
 * the service fills every field and run reads them back. The fields hold the matched service, the
 * request path, the template variables from the path and the session the script runs as. Until
 * preparation has set them, each getter returns null.
 */
package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.entities.system.CustomWebService;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.utils.RequestInfo;

/**
 * Context used to run the custom web service
 */
public class CustomWebServiceContext {
    private CustomWebService customWebService;
    private String path;
    private RequestInfo request;
    private Map<String, String> pathVariables;
    /**
     * Session the script runs under: the caller's own session for a USER service, otherwise a
     * guest session built from the request.
     */
    private SessionData runAs;
    private BasicUser loggedBasicUser;

    public CustomWebService getCustomWebService() {
        return customWebService;
    }

    public BasicUser getLoggedBasicUser() {
        return loggedBasicUser;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getPathVariables() {
        return pathVariables;
    }

    public RequestInfo getRequest() {
        return request;
    }

    public SessionData getRunAs() {
        return runAs;
    }

    public void setCustomWebService(CustomWebService customWebService) {
        this.customWebService = customWebService;
    }

    public void setLoggedBasicUser(BasicUser loggedBasicUser) {
        this.loggedBasicUser = loggedBasicUser;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathVariables(Map<String, String> pathVariables) {
        this.pathVariables = pathVariables;
    }

    public void setRequest(RequestInfo request) {
        this.request = request;
    }

    public void setRunAs(SessionData runAs) {
        this.runAs = runAs;
    }

}
