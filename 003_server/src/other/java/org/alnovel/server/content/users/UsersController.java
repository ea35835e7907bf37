/*
 * Handles user endpoints: exporting users in a requested format, and confirming e-mail changes and
 * registrations from a validation key. The export reads a UserQuery from the 'userQuery' JSON
 * parameter and streams the file built by UserService. Both validation handlers accept the key
 * under either 'key' or 'validationKey' and call UserValidationService. They report the outcome
 * through the inherited notification and validation-error responses. When the service rejects the
 * session data, they clear the session token and call themselves again.
 */
package org.alnovel.server.content.users;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.users.UserService;
import org.alnovel.services.users.UserValidationService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class UsersController extends BaseContentController {

    @Autowired
    private UserService userService;
    @Autowired
    private UserValidationService userValidationService;

    /**
     * As with the format variable of the records export, '.*' keeps dots in the format segment.
     */
    @RequestMapping("users/export/{format:.*}")
    public void exportUsers(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("format") final String format, @RequestParam("userQuery") final String json) throws IOException {
        ExportFormatVO formatVO = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, format);
        UserQuery userQuery = jsonConverter.readValue(json, UserQuery.class);
        FileInfo file = userService.exportUsers(formatVO, userQuery);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("users/validateEmailChange")
    public void validateEmailChange(final HttpServletRequest request, final HttpServletResponse response, @RequestParam(required = false) String key, @RequestParam(required = false) String validationKey) {
        // 'key' takes precedence, and 'validationKey' is used only when 'key' is blank.
        if (StringHelper.isBlank(key)) {
            key = validationKey;
        }
        if (StringHelper.isBlank(key)) {
            ValidationException ve = new ValidationException("Missing parameter: 'key'");
            sendValidationError(request, response, ve);
            return;
        }
        try {
            userValidationService.validateEmailChange(key);
            sendNotification(request, response, NotificationLevel.INFORMATION, message(UsersKeys.Users.EMAIL_CHANGED));
        } catch (EntityNotFoundException e) {
            try {
                response.sendError(404);
            } catch (IOException io) {
                getLogger().error("Error sending error code when processing email validation for key: {:.*}", key, e);
            }
        } catch (InvalidSessionDataException e) {
            // The session token is cleared on the response, and the handler runs again with the
            // same key as both parameters, so validation repeats without the rejected session.
            ServletHelper.setSessionToken(request, response, null);
            validateEmailChange(request, response, key, key);
        } catch (ValidationException e) {
            sendValidationError(request, response, e);
        }
    }

    @RequestMapping("users/validateRegistration")
    public void validateRegistration(final HttpServletRequest request, final HttpServletResponse response, @RequestParam(required = false) String key, @RequestParam(required = false) String validationKey) {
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
            sendNotification(request, response, NotificationLevel.INFORMATION, ModelHelper.getEmailValidationMesssage(result, this));
        } catch (ValidationException e) {
            sendValidationError(request, response, e);
        } catch (InvalidSessionDataException e) {
            // Same recovery as for e-mail changes: drop the session token and validate again with
            // the key.
            ServletHelper.setSessionToken(request, response, null);
            validateRegistration(request, response, key, key);
        }
    }
}
