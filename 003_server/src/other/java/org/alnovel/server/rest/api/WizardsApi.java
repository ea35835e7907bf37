/*
 * Exposes wizard executions as JSON HTTP endpoints, covering these actions: start a wizard (by
 * key, by key for a user, or from a menu), read it, step back, transition, cancel, send a
 * verification code, get a redirect string and run a callback. Every handler works the same way.
 * It stores the servlet request, a text label of its HTTP method and path, and the Error model
 * class as request attributes. It then passes its path, query and body values to the injected
 * WizardsApiImpl and returns that object's ResponseEntity as it comes back. Only the transition
 * handler packs its inputs into a holder object, and only the user start handler makes an extra
 * call before delegating.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.HttpRequestData;
import org.alnovel.server.rest.model.WizardExecutionData;
import org.alnovel.server.rest.model.WizardTransitionParams;
import org.alnovel.server.rest.model.WizardVerificationCodeParams;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class WizardsApi {

    /**
     * Every handler forwards to this one object; the handlers here add nothing beyond the request
     * attributes and, in two cases, one extra step.
     */
    @Autowired
    private WizardsApiImpl impl;

    public static final String BACK_WIZARD_EXECUTION = "/wizard-executions/{key}/back";
    /**
     * CANCEL, GET_CURRENT and TRANSITION share this exact path text, and Spring tells them apart
     * only by HTTP method (DELETE, GET, POST), so changing the method of one of those three
     * mappings can make two handlers collide.
     */
    public static final String CANCEL_WIZARD_EXECUTION = "/wizard-executions/{key}";
    public static final String GET_CURRENT_WIZARD_EXECUTION = "/wizard-executions/{key}";
    public static final String REDIRECT_WIZARD_EXECUTION = "/wizard-executions/{key}/redirect";
    public static final String RUN_WIZARD_CALLBACK = "/wizard-executions/{key}/callback";
    public static final String SEND_WIZARD_VERIFICATION_CODE = "/wizard-executions/{key}/verification-code";
    public static final String START_MENU_WIZARD = "/menu/{menu}/wizards/start";
    /**
     * The startUserWizard mapping does not use this constant; it has its own literal with a regex
     * on the user variable, so editing this value does not move that route.
     */
    public static final String START_USER_WIZARD = "/users/{user}/wizards/{key}/start";
    public static final String START_WIZARD = "/wizards/{key}/start";
    public static final String TRANSITION_WIZARD_EXECUTION = "/wizard-executions/{key}";

    /**
     * Both query values are optional; a missing steps or fields reaches the delegate as null.
     */
    @RequestMapping(value = BACK_WIZARD_EXECUTION, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<WizardExecutionData> backWizardExecution(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "steps", required = false) Integer steps, HttpServletRequest request) throws Exception {
        // The attributes are set before delegating so they are already on the request if the
        // delegate throws. The operation label is typed out separately from the mapping constant,
        // so the two must be kept in step by hand.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /wizard-executions/{key}/back");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.backWizardExecution(key, fields, steps);
    }

    @RequestMapping(value = CANCEL_WIZARD_EXECUTION, produces = "application/json", method = RequestMethod.DELETE)
    public ResponseEntity<Void> cancelWizardExecution(@PathVariable("key") String key, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE /wizard-executions/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.cancelWizardExecution(key);
    }

    @RequestMapping(value = GET_CURRENT_WIZARD_EXECUTION, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<WizardExecutionData> getCurrentWizardExecution(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /wizard-executions/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.getCurrentWizardExecution(key, fields);
    }

    /**
     * Takes a JSON body but may answer as plain text or JSON; the body is optional, so the
     * delegate can receive a null WizardTransitionParams.
     */
    @RequestMapping(value = REDIRECT_WIZARD_EXECUTION, produces = {
            "text/plain", "application/json" }, consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<String> redirectWizardExecution(@PathVariable("key") String key, @RequestBody(required = false) WizardTransitionParams wizardTransitionParams, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /wizard-executions/{key}/redirect");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.redirectWizardExecution(key, wizardTransitionParams);
    }

    @RequestMapping(value = RUN_WIZARD_CALLBACK, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<WizardExecutionData> runWizardCallback(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) HttpRequestData httpRequestData, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /wizard-executions/{key}/callback");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.runWizardCallback(key, fields, httpRequestData);
    }

    @RequestMapping(value = SEND_WIZARD_VERIFICATION_CODE, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> sendWizardVerificationCode(@PathVariable("key") String key, @RequestBody(required = false) WizardVerificationCodeParams wizardVerificationCodeParams, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /wizard-executions/{key}/verification-code");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.sendWizardVerificationCode(key, wizardVerificationCodeParams);
    }

    @RequestMapping(value = START_MENU_WIZARD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<WizardExecutionData> startMenuWizard(@PathVariable("menu") String menu, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /menu/{menu}/wizards/start");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.startMenuWizard(menu, fields);
    }

    /**
     * The {user:.*} pattern lets the variable take the whole path segment, dots included, unlike
     * the plain {user} form in START_USER_WIZARD.
     */
    @RequestMapping(value = "/users/{user:.*}/wizards/{key}/start", produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<WizardExecutionData> startUserWizard(@PathVariable("user") String user, @PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /users/{user}/wizards/{key}/start");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs after the attributes are set and before the delegate call, so whatever it does with
        // the request happens before any wizard is started; no other handler here makes such a
        // call.
        ServletHelper.denyGuest(request);
        return impl.startUserWizard(user, key, fields);
    }

    /**
     * inviteToken is optional and passed through as null when missing; this is the only start
     * variant that carries one.
     */
    @RequestMapping(value = START_WIZARD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<WizardExecutionData> startWizard(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "inviteToken", required = false) String inviteToken, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /wizards/{key}/start");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.startWizard(key, fields, inviteToken);
    }

    /**
     * Carries the four inputs of transitionWizardExecution to the delegate as one object. Its
     * fields are public and set directly, and each name constant repeats the name of the field
     * beside it.
     */
    public static class TransitionWizardExecutionParams {
        public java.lang.String key;
        public static final String KEY = "key";
        
        public java.util.List<String> fields;
        public static final String FIELDS = "fields";
        
        /**
         * Name of the transition to take, read from the query; it is null when the query leaves it
         * out.
         */
        public String transition;
        public static final String TRANSITION = "transition";
        
        /**
         * Optional JSON body; null when the request sends none.
         */
        public WizardTransitionParams wizardTransitionParams;
        public static final String WIZARD_TRANSITION_PARAMS = "wizardTransitionParams";
    };
    
    /**
     * Same path as the GET and DELETE handlers but with POST; fields and transition come from the
     * query, and the optional body comes from JSON.
     */
    @RequestMapping(value = TRANSITION_WIZARD_EXECUTION, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<WizardExecutionData> transitionWizardExecution(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "transition", required = false) String transition, @RequestBody(required = false) WizardTransitionParams wizardTransitionParams, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /wizard-executions/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // A new holder is built for each request, so calls share no state; every field is copied
        // even when it is null.
        TransitionWizardExecutionParams _executionParams = new TransitionWizardExecutionParams();
        _executionParams.key = key;
        _executionParams.fields = fields;
        _executionParams.transition = transition;
        _executionParams.wizardTransitionParams = wizardTransitionParams;
        return impl.transitionWizardExecution(_executionParams);
    }
}
