/*
 * Sends the browser into a custom wizard run, either by starting a new run or by resuming one
 * after an external site redirects back. Both handlers call the wizard service and then redirect
 * to the application's base URL with a fragment carrying the run key, so the client side opens
 * that run. Failures inside the service call are not thrown to the container; they are reported
 * through the inherited notification helpers.
 */
package org.alnovel.server.content.system;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.ValidationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.wizards.CustomWizardVO;
import org.alnovel.model.system.wizards.RunExternalRedirectCallbackParams;
import org.alnovel.model.system.wizards.StartCustomWizardParams;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CustomWizardService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller to manipulate custom wizards
 * 
 * 
 */
@Controller
public class CustomWizardsController extends BaseContentController {

    @Autowired
    private CustomWizardService customWizardService;

    @RequestMapping(value = "/customWizards/callback/{key:.*}", method = {
            RequestMethod.GET, RequestMethod.POST })
    public void externalRedirectCallback(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable("key") final String key)
            throws Exception {
        final RunExternalRedirectCallbackParams params = new RunExternalRedirectCallbackParams();
        params.setKey(key);
        params.setRequest(ServletHelper.toRequestInfo(request));
        // The request data is read before the try block because its base URL builds the redirect.
        // For key k1 the target is the base URL followed by #system.wizards.run!key=k1.
        final RequestData requestData = ServletHelper.getRequestData();
        try {
            // ValidationException has to be caught ahead of the general Exception handler. Any
            // other failure shows only the generic error message, so the details of its cause are
            // not sent to the browser.
            customWizardService.runExternalRedirectCallback(params);
            response.sendRedirect(requestData.getBaseUrl() + "#system.wizards.run!key=" + key);
        } catch (final ValidationException e) {
            // Notify the validation error
            sendValidationError(request, response, e);
        } catch (final Exception e) {
            // Notify the error
            sendNotification(request, response, NotificationLevel.ERROR, message(GeneralKeys.Errors.GENERAL));
        }
    }

    @RequestMapping(value = "/customWizards/start/{internalNameOrId:.*}", method = {
            RequestMethod.GET, RequestMethod.POST })
    public void start(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable("internalNameOrId") final String internalNameOrId) throws Exception {
        final StartCustomWizardParams params = new StartCustomWizardParams();
        // The path value may be an internal name or an id, and ModelHelper.voFromString builds the
        // VO from it. This call sits outside the try block, so a failure here is not turned into a
        // notification.
        params.setWizard(ModelHelper.voFromString(CustomWizardVO.class, internalNameOrId));
        final RequestData requestData = ServletHelper.getRequestData();
        try {
            // Only the key from the start result is used, and it forms the same redirect fragment
            // as in the callback.
            final String key = customWizardService.start(params).getKey();
            response.sendRedirect(requestData.getBaseUrl() + "#system.wizards.run!key=" + key);
        } catch (final ValidationException e) {
            // Notify the validation error
            sendValidationError(request, response, e);
        } catch (final Exception e) {
            // Notify the error
            sendNotification(request, response, NotificationLevel.ERROR, message(GeneralKeys.Errors.GENERAL));
        }
    }

}
