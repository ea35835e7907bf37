/*
 * Binds the group-membership routes for one user, who is given as the first path segment, and
 * delegates to GroupMembershipApiImpl. POST changes membership from a required JSON body, and GET
 * reads membership data with an optional field list. Both record the request, an operation label
 * and the Error class as request attributes before delegating.
 */
package org.alnovel.server.rest.api;

@org.springframework.stereotype.Controller
@org.springframework.web.bind.annotation.RequestMapping(produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE)
public class GroupMembershipApi {
    @org.springframework.beans.factory.annotation.Autowired
    private GroupMembershipApiImpl impl;

    public static final String CHANGE_GROUP_MEMBERSHIP = "/{user}/group";
    public static final String GET_GROUP_MEMBERSHIP_DATA = "/{user}/group";

    /**
     * The {user:.*} pattern lets the segment keep its dots, so /a.b/group binds user as "a.b"
     * rather than treating ".b" as a file extension. The recorded operation label still uses the
     * plain /{user}/group form.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = "/{user:.*}/group", produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, consumes = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public org.springframework.http.ResponseEntity<Void> changeGroupMembership(@org.springframework.web.bind.annotation.PathVariable(value = "user") final java.lang.String user, @org.springframework.web.bind.annotation.RequestBody(required = true) final org.alnovel.server.rest.model.ChangeGroupMembershipParams changeGroupMembershipParams, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "POST /{user}/group");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.changeGroupMembership(user, changeGroupMembershipParams);
    }

    /**
     * Uses the same user pattern as the POST route; the two differ only by HTTP method.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = "/{user:.*}/group", produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public org.springframework.http.ResponseEntity<org.alnovel.server.rest.model.GroupMembershipData> getGroupMembershipData(@org.springframework.web.bind.annotation.PathVariable(value = "user") final java.lang.String user, @org.springframework.web.bind.annotation.RequestParam(value = "fields", required = false) final java.util.List<java.lang.String> fields, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "GET /{user}/group");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.getGroupMembershipData(user, fields);
    }
}
