/*
 * Maps the agreement HTTP routes onto AgreementsApiImpl, one handler per route. Every handler
 * first stores the request itself, a method-and-path label and the REST Error model class as
 * request attributes. Each route except the agreement content one then calls
 * ServletHelper.denyGuest before delegating. Path and query values are passed through unchanged,
 * and the route strings are public constants that are also reused in the restOperation labels.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.AgreementWithContent;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class AgreementsApi {

    @Autowired
    private AgreementsApiImpl impl;

    /**
     * Route templates used by the mappings and the labels. GET_USER_AGREEMENTS only feeds the
     * label, because its mapping spells out its own pattern.
     */
    public static final String ACCEPT_OPTIONAL_AGREEMENTS = "/agreements/optional";
    public static final String ACCEPT_PENDING_AGREEMENT = "/agreements/accept";
    public static final String GET_AGREEMENT_CONTENT = "/agreements/{key}/content";
    public static final String GET_USER_AGREEMENTS = "/{user}/agreements";
    public static final String LIST_PENDING_AGREEMENTS = "/agreements/pending";

    @RequestMapping(value = ACCEPT_OPTIONAL_AGREEMENTS, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<Void> acceptOptionalAgreements(
            @RequestParam(name = "agreements", required = false) List<String> agreements,
            HttpServletRequest req) throws Exception {
        // The attributes are set before the guest check, so they are already on the request if
        // that check or the delegated call throws.
        req.setAttribute("request", req);
        req.setAttribute("restOperation", "POST " + ACCEPT_OPTIONAL_AGREEMENTS);
        req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(req);
        return impl.acceptOptionalAgreements(agreements);
    }

    /**
     * Like the optional route, this takes an agreements parameter that arrives as null when
     * absent. The two implementations handle that list differently.
     */
    @RequestMapping(value = ACCEPT_PENDING_AGREEMENT, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<Void> acceptPendingAgreement(
            @RequestParam(name = "agreements", required = false) List<String> agreements,
            HttpServletRequest req) throws Exception {
        req.setAttribute("request", req);
        req.setAttribute("restOperation", "POST " + ACCEPT_PENDING_AGREEMENT);
        req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(req);
        return impl.acceptPendingAgreement(agreements);
    }

    /**
     * No guest check on this route, unlike the others in this controller. A missing version
     * arrives as null and is passed along as is.
     */
    @RequestMapping(value = GET_AGREEMENT_CONTENT, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<org.alnovel.server.rest.model.AgreementContent> getAgreementContent(
            @PathVariable(value = "key") String key,
            @RequestParam(name = "fields", required = false) List<String> fields,
            @RequestParam(name = "version", required = false) Integer version,
            HttpServletRequest req) throws Exception {
        req.setAttribute("request", req);
        req.setAttribute("restOperation", "GET " + GET_AGREEMENT_CONTENT);
        req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.getAgreementContent(key, fields, version);
    }

    /**
     * The {user:.*} pattern lets the user segment take any characters, dots included, instead of
     * the default variable pattern. The label still uses the plain GET_USER_AGREEMENTS template.
     */
    @RequestMapping(value = "/{user:.*}/agreements", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<org.alnovel.server.rest.model.UserAgreementsData> getUserAgreements(
            @PathVariable(value = "user") String user,
            @RequestParam(name = "fields", required = false) List<String> fields,
            HttpServletRequest req) throws Exception {
        req.setAttribute("request", req);
        req.setAttribute("restOperation", "GET " + GET_USER_AGREEMENTS);
        req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(req);
        return impl.getUserAgreements(user, fields);
    }

    /**
     * Takes no user parameter. Which user's pending agreements are listed is left to the
     * implementation.
     */
    @RequestMapping(value = LIST_PENDING_AGREEMENTS, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<AgreementWithContent>> listPendingAgreements(
            @RequestParam(name = "fields", required = false) List<String> fields,
            HttpServletRequest req) throws Exception {
        req.setAttribute("request", req);
        req.setAttribute("restOperation", "GET " + LIST_PENDING_AGREEMENTS);
        req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(req);
        return impl.listPendingAgreements(fields);
    }

}
