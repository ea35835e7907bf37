/*
 * Routes the FCM token endpoints to FirebaseApiImpl. All three operations share the
 * /firebase/fcm-tokens path and are told apart only by HTTP method: POST assigns a token, DELETE
 * removes one and PUT replaces one. Each handler records the request, an operation label and the
 * Error class as request attributes before delegating. Every request body is marked required.
 */
package org.alnovel.server.rest.api;

@org.springframework.stereotype.Controller
@org.springframework.web.bind.annotation.RequestMapping(produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE)
public class FirebaseApi {
    @org.springframework.beans.factory.annotation.Autowired
    private FirebaseApiImpl impl;

    public static final String ASSIGN_FCM_TOKEN = "/firebase/fcm-tokens";
    public static final String DELETE_FCM_TOKEN = "/firebase/fcm-tokens";
    public static final String UPDATE_FCM_TOKENS = "/firebase/fcm-tokens";

    /**
     * Unlike the other two operations, this one reads a plain-text body rather than JSON, so the
     * entire body is taken as the token string.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = ASSIGN_FCM_TOKEN, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, consumes = org.springframework.http.MediaType.TEXT_PLAIN_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public org.springframework.http.ResponseEntity<Void> assignFcmToken(@org.springframework.web.bind.annotation.RequestBody(required = true) final java.lang.String body, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "POST /firebase/fcm-tokens");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Only this operation calls denyGuest, and it does so before the implementation is
        // invoked.
        org.alnovel.server.utils.ServletHelper.denyGuest(_request_);
        return impl.assignFcmToken(body);
    }

    /**
     * The JSON body names the token and, optionally, the users it is to be removed for.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = DELETE_FCM_TOKEN, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, consumes = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.DELETE)
    public org.springframework.http.ResponseEntity<Void> deleteFcmToken(@org.springframework.web.bind.annotation.RequestBody(required = true) final org.alnovel.server.rest.model.RemoveFcmTokenParams removeFcmTokenParams, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "DELETE /firebase/fcm-tokens");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.deleteFcmToken(removeFcmTokenParams);
    }

    /**
     * The JSON body carries both the old and the new token values.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = UPDATE_FCM_TOKENS, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, consumes = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.PUT)
    public org.springframework.http.ResponseEntity<Void> updateFcmTokens(@org.springframework.web.bind.annotation.RequestBody(required = true) final org.alnovel.server.rest.model.UpdateFcmTokenParams updateFcmTokenParams, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "PUT /firebase/fcm-tokens");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.updateFcmTokens(updateFcmTokenParams);
    }
}
