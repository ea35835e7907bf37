/*
 * Exports user listings as CSV or PDF from a JSON query, and handles the links that confirm an
 * email change or a registration. Both validation handlers take the key from "key" or, when that
 * is blank, from "validationKey". They report success or failure through notifications or
 * validation errors. When the service reports invalid session data, the session token is cleared
 * and the handler runs again with the same key.
 */
package org.alnovel.server.content.users;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.users.UserService;
import org.alnovel.services.users.UserValidationService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller used to download user listings and validate user related processes via email
 */
@Controller
public class UsersController extends BaseContentController {

    @Autowired
    private UserService userService;
    @Autowired
    private UserValidationService userValidationService;

    /**
     * Both listing handlers read the same "userQuery" parameter and differ only in service call,
     * writer and file name.
     */
    @RequestMapping("users/exportToCSV")
    public void exportUsers(HttpServletRequest request, HttpServletResponse response, @RequestParam("userQuery") String json) throws IOException {
        UserQuery userQuery = jsonConverter.readValue(json, UserQuery.class);
        SerializableInputStream stream = userService.exportToCSV(userQuery);
        ServletHelper.writeCSVContents(response, "userListing.csv", stream);
    }

    @RequestMapping("users/print")
    public void printUsers(HttpServletRequest request, HttpServletResponse response, @RequestParam("userQuery") String json) throws IOException {
        UserQuery userQuery = jsonConverter.readValue(json, UserQuery.class);
        SerializableInputStream stream = userService.printUsers(userQuery);
        ServletHelper.writePDFContents(response, "userListing.pdf", stream);
    }

    @RequestMapping("users/validateEmailChange")
    public void validateEmailChange(HttpServletRequest request, HttpServletResponse response, @RequestParam(required = false) String key, @RequestParam(required = false) String validationKey) {
        // "validationKey" is a fallback used only when "key" is blank.
        if (StringHelper.isBlank(key)) {
            key = validationKey;
        }
        // Blank in both parameters ends the request with a validation error before the service is
        // called.
        if (StringHelper.isBlank(key)) {
            ValidationException ve = new ValidationException("Missing parameter: 'key'");
            sendValidationError(request, response, ve);
            return;
        }
        try {
            userValidationService.validateEmailChange(key);
            sendNotification(request, response, NotificationLevel.INFORMATION, message(UsersKeys.Users.EMAIL_CHANGED));
        } catch (EntityNotFoundException e) {
            // An unknown key answers with a bare 404 instead of a notification.
            try {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
            } catch (IOException e1) {
                // Logs the lookup exception, not the IOException from sendError.
                getLogger().error("Error sending error code when processing email validation", e);
            }
        } catch (InvalidSessionDataException e) {
            // Clearing the session token before calling again lets the repeated validation run
            // without the rejected session.
            ServletHelper.setSessionToken(request, response, null);
            // The key is passed in both positions, so the retry skips the fallback and uses it
            // directly.
            validateEmailChange(request, response, key, key);
        } catch (ValidationException e) {
            sendValidationError(request, response, e);
        }
    }

    /**
     * Same key handling as the email change handler, but an unknown key has no separate 404
     * branch.
     */
    @RequestMapping("users/validateRegistration")
    public void validateRegistration(HttpServletRequest request, HttpServletResponse response, @RequestParam(required = false) String key, @RequestParam(required = false) String validationKey) {
        if (StringHelper.isBlank(key)) {
            key = validationKey;
        }
        if (StringHelper.isBlank(key)) {
            ValidationException ve = new ValidationException("Missing parameter: 'key'");
            sendValidationError(request, response, ve);
            return;
        }
        try {
            UserValidationResult result = userValidationService.validateRegistration(key);
            // The notification text is derived from the validation result by ModelHelper, with
            // this controller passed as its second argument.
            sendNotification(request, response, NotificationLevel.INFORMATION, ModelHelper.getEmailValidationMesssage(result, this));
        } catch (ValidationException e) {
            sendValidationError(request, response, e);
        } catch (InvalidSessionDataException e) {
            // Same session reset and repeated call as in the email change handler.
            ServletHelper.setSessionToken(request, response, null);
            validateRegistration(request, response, key, key);
        }
    }
}
