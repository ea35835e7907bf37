/*
 * Exposes stateless login and logout over POST. Login stores the posted credentials on the request
 * as invocation data for the main channel before calling the login service. It then splits the
 * returned session token in two: one part is set through the servlet helper's session token
 * handling and the other is written to the body as plain UTF-8 text. Errors in either action
 * become a 500 status with a JSON error body.
 */
package org.alnovel.server.content.access;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for login / logout
 */
@Controller
public class LoginController extends BaseContentController {

    @Autowired
    private LoginService loginService;

    @RequestMapping(method = RequestMethod.POST, path = "/login")
    public void login(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam(name = "principalType", required = false) final String principalType,
            @RequestParam(name = "principal") final String principal,
            @RequestParam(name = "password") final String password)
            throws IOException {

        InvocationData invocationData = new StatelessUserInvocationData(principalType, principal, password);
        // This is set before the login call below, which is given null and no credentials of its
        // own.
        ServletHelper.setInvocationData(request, invocationData, BuiltInChannel.MAIN.getInternalName());
        try {
            UserLoginResult result = loginService.login(null);
            String sessionToken = result.getSessionToken();
            Pair<String, String> parts = ServletHelper.splitSessionToken(sessionToken);
            // The second part goes to the session token handling, and the first is the only text
            // in the body. Swapping them changes what the client receives.
            ServletHelper.setSessionToken(request, response, parts.getSecond());
            response.setContentType("text/plain");
            response.setCharacterEncoding("UTF-8");
            response.getWriter().append(parts.getFirst());

            response.flushBuffer();
        } catch (final Exception e) {
            // Report the error as JSON
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(method = RequestMethod.POST, path = "/logout")
    public void logout(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        try {
            loginService.logout();
        } catch (final Exception e) {
            // Report the error as JSON
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        } finally {
            // Runs even when logout fails, so the session token is cleared in every case.
            ServletHelper.setSessionToken(request, response, null);
        }
    }

}
