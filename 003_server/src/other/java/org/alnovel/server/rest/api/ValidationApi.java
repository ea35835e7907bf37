/*
 * Spring MVC controller exposing the e-mail validation endpoints as POST requests that produce
 * JSON; each one records request attributes and then delegates to ValidationApiImpl with its raw
 * path value. The endpoints addressed by user, for manual validation or for resending a mail,
 * refuse guests through ServletHelper.denyGuest, while the two endpoints addressed by validation
 * key do no such check. The constants repeat each mapped path as a string.
 */
package org.alnovel.server.rest.api;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.UserRegistrationResult;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * <p>
 * The Validation API contains tasks that refer to e-mail validation for both new registrations and e-mail changes.
 * </p>
 */
@Controller
@RequestMapping(produces="application/json")
public class ValidationApi {

    /**
     * Holds the implementation that every handler delegates to; the handlers themselves only
     * prepare the request and apply the guest rule.
     */
    @Autowired private ValidationApiImpl impl;
    /**
     * These path strings match the mappings below, except that the mappings write the user segment
     * as {user:.*}, so a user value containing dots is captured whole.
     */
    public static final String MANUALLY_VALIDATE_EMAIL_CHANGE = "/{user}/email-change/validate";
    public static final String MANUALLY_VALIDATE_USER_REGISTRATION = "/{user}/registration/validate";
    public static final String RESEND_EMAIL_CHANGE_EMAIL = "/{user}/email-change/resend";
    public static final String RESEND_USER_REGISTRATION_EMAIL = "/{user}/registration/resend";
    public static final String VALIDATE_EMAIL_CHANGE = "/validate/email-change/{key}";
    public static final String VALIDATE_USER_REGISTRATION = "/validate/registration/{key}";
    
    /**
     * Validate an e-mail change without providing the key. Returns 204 no content.
     * Request: /{user}/email-change/validate
     */
    @RequestMapping(value="/{user:.*}/email-change/validate", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> manuallyValidateEmailChange(@PathVariable("user") String user, HttpServletRequest request) throws Exception {
        // Each handler stores the request itself, the operation label and the Error model class as
        // request attributes before any check, so they are already present if denyGuest refuses
        // the call.
        request.setAttribute("request", request);
        // The label holds the HTTP method and the path template rather than the concrete URL, so
        // every request to this endpoint gets the same value.
        request.setAttribute("restOperation", "POST /{user}/email-change/validate");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request); // Guests are not allowed
        // The raw path value is passed on untouched; the implementation parses it into a user
        // locator.
        return impl.manuallyValidateEmailChange(user);
    }
    
    /**
     * Validate a registration without providing the key.
     * Request: /{user}/registration/validate
     */
    @RequestMapping(value="/{user:.*}/registration/validate", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<UserRegistrationResult> manuallyValidateUserRegistration(@PathVariable("user") String user, HttpServletRequest request) throws Exception {
        // Unlike the e-mail change variant, this endpoint returns the registration result as its
        // JSON body rather than 204.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/registration/validate");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request); // Guests are not allowed
        return impl.manuallyValidateUserRegistration(user);
    }
    
    /**
     * Re-send an e-mail change validation. Returns 204 no content.
     * Request: /{user}/email-change/resend
     */
    @RequestMapping(value="/{user:.*}/email-change/resend", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> resendEmailChangeEmail(@PathVariable("user") String user, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/email-change/resend");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Resending is addressed by user, so guests are refused here just as for the manual
        // validations.
        ServletHelper.denyGuest(request); // Guests are not allowed
        return impl.resendEmailChangeEmail(user);
    }
    
    /**
     * Re-send a registration validation. Returns 204 no content.
     * Request: /{user}/registration/resend
     */
    @RequestMapping(value="/{user:.*}/registration/resend", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> resendUserRegistrationEmail(@PathVariable("user") String user, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/registration/resend");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request); // Guests are not allowed
        return impl.resendUserRegistrationEmail(user);
    }
    
    /**
     * Validate an e-mail change using the validation key.
     * Request: /validate/email-change/{key}
     */
    @RequestMapping(value="/validate/email-change/{key}", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> validateEmailChange(@PathVariable("key") String key, HttpServletRequest request) throws Exception {
        // This handler does not call denyGuest: the validation key in the path selects what to
        // validate, so both key-based endpoints skip the guest check that the user-addressed ones
        // make.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /validate/email-change/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.validateEmailChange(key);
    }
    
    /**
     * Validate a registration using the validation key.
     * Request: /validate/registration/{key}
     */
    @RequestMapping(value="/validate/registration/{key}", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<UserRegistrationResult> validateUserRegistration(@PathVariable("key") String key, HttpServletRequest request) throws Exception {
        // Uses the same attribute setup as the other key endpoint, and the result returned by the
        // implementation becomes the response body.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /validate/registration/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.validateUserRegistration(key);
    }

}
