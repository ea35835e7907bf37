/*
 * Turns controller inputs into CustomWizardService calls for wizard executions. Each public method
 * converts its REST values into a service parameter object through WizardsApiHelper and calls the
 * service. Where the service returns an execution, the method converts it back to the REST
 * WizardExecutionData and wraps it with the inherited ok, passing the caller's fields list along.
 * The three start variants differ only in which of key, user, menu and invite token they fill, and
 * all three go through one private method. Cancel and verification-code sending answer 204 No
 * Content with no body.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.system.wizards.CustomWizardBackParams;
import org.alnovel.model.system.wizards.CustomWizardExecutionData;
import org.alnovel.model.system.wizards.CustomWizardTransitionParams;
import org.alnovel.model.system.wizards.CustomWizardVerificationCodeParams;
import org.alnovel.model.system.wizards.RunExternalRedirectCallbackParams;
import org.alnovel.model.system.wizards.StartCustomWizardParams;
import org.alnovel.server.rest.helpers.WizardsApiHelper;
import org.alnovel.server.rest.model.HttpRequestData;
import org.alnovel.server.rest.model.WizardExecutionData;
import org.alnovel.server.rest.model.WizardTransitionParams;
import org.alnovel.server.rest.model.WizardVerificationCodeParams;
import org.alnovel.services.system.CustomWizardService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class WizardsApiImpl extends BaseApiImpl {

    @Autowired
    private CustomWizardService customWizardService;

    @Autowired
    private WizardsApiHelper wizardsApiHelper;

    /**
     * The possibly null step count goes into the back parameters; fields is used only for the
     * response, not for the service call.
     */
    public ResponseEntity<WizardExecutionData> backWizardExecution(String key, List<String> fields, Integer steps) {
        CustomWizardBackParams params = wizardsApiHelper.toCustomWizardBackParams(key, steps);
        CustomWizardExecutionData _execution = customWizardService.back(params);
        WizardExecutionData result = wizardsApiHelper.toWizardExecutionData(_execution);
        return ok(result, fields);
    }
    
    public ResponseEntity<Void> cancelWizardExecution(String key) {
        customWizardService.cancel(key);
        // The 204 is built only after cancel returns; an exception from the service propagates
        // instead.
        return ResponseEntity.noContent().build();
    }
    
    public ResponseEntity<WizardExecutionData> getCurrentWizardExecution(String key, List<String> fields) {
        CustomWizardExecutionData _current = customWizardService.current(key);
        WizardExecutionData result = wizardsApiHelper.toWizardExecutionData(_current);
        return ok(result, fields);
    }
    
    public ResponseEntity<String> redirectWizardExecution(String key, WizardTransitionParams wizardTransitionParams) {
        // Passes null as the transition name, unlike transitionWizardExecution, which supplies the
        // one from the query.
        CustomWizardTransitionParams params = wizardsApiHelper.toWizardTransitionParams(key, wizardTransitionParams, null);
        String externalUrl = customWizardService.externalRedirect(params);
        // The String that externalRedirect returns becomes the response body as is.
        return ok(externalUrl);
    }
    
    public ResponseEntity<WizardExecutionData> runWizardCallback(String key, List<String> fields, HttpRequestData httpRequestData) {
        RunExternalRedirectCallbackParams params = wizardsApiHelper.toRunExternalRedirectCallbackParams(key, httpRequestData);
        CustomWizardExecutionData _execution = customWizardService.runExternalRedirectCallback(params);
        WizardExecutionData result = wizardsApiHelper.toWizardExecutionData(_execution);
        return ok(result, fields);
    }
    
    public ResponseEntity<Void> sendWizardVerificationCode(String key, WizardVerificationCodeParams wizardVerificationCodeParams) {
        CustomWizardVerificationCodeParams params = wizardsApiHelper.toCustomWizardVerificationCodeParams(key, wizardVerificationCodeParams);
        // Nothing from the service is returned, so the caller sees only the 204.
        customWizardService.sendVerificationCode(params);
        return ResponseEntity.noContent().build();
    }
    
    public ResponseEntity<WizardExecutionData> startMenuWizard(String menu, List<String> fields) {
        // Example: a menu start for "m1" becomes doStartWizard(null, null, "m1", fields, null), so
        // only menu and fields are set.
        return doStartWizard(null, null, menu, fields, null);
    }
    
    public ResponseEntity<WizardExecutionData> startUserWizard(String user, String key, List<String> fields) {
        // Example: user "u1" with key "k1" becomes doStartWizard("k1", "u1", null, fields, null);
        // the argument order puts key before user.
        return doStartWizard(key, user, null, fields, null);
    }
    
    public ResponseEntity<WizardExecutionData> startWizard(String key, List<String> fields, String inviteToken) {
        // Only this variant forwards an invite token; user and menu stay null.
        return doStartWizard(key, null, null, fields, inviteToken);
    }
    
    /**
     * Unpacks the holder built by WizardsApi; its fields may be null and are passed on without
     * checks.
     */
    public ResponseEntity<WizardExecutionData> transitionWizardExecution(WizardsApi.TransitionWizardExecutionParams executionParams) {
        CustomWizardTransitionParams params = wizardsApiHelper.toWizardTransitionParams(executionParams.key, executionParams.wizardTransitionParams, executionParams.transition);
        CustomWizardExecutionData _transition = customWizardService.transition(params);
        WizardExecutionData result = wizardsApiHelper.toWizardExecutionData(_transition);
        return ok(result, executionParams.fields);
    }

    /**
     * Shared by the three start methods. The helper receives key, user, menu and inviteToken in
     * that order, and which of them are null depends on the caller.
     */
    private ResponseEntity<WizardExecutionData> doStartWizard(String key, String user, String menu, List<String> fields, String inviteToken) {
        StartCustomWizardParams params = wizardsApiHelper.toStartCustomWizardParams(key, user, menu, inviteToken);
        CustomWizardExecutionData transition = customWizardService.start(params);
        WizardExecutionData result = wizardsApiHelper.toWizardExecutionData(transition);
        return ok(result, fields);        
    }

}
