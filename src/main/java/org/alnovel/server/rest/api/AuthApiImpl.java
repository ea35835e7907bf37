/*
 * Exposes authentication operations for the REST layer: each method turns its REST input into a
 * service DTO through AuthApiHelper, calls one of the access services, and maps the returned value
 * object back into a REST model. Responses are built with the BaseApiImpl helpers, so methods that
 * take a fields list filter the body through ApiHelper before returning it. Login and logout also
 * work on the servlet request and response through ServletHelper to carry the session token.
 * Logout is accepted only when the current request authenticates by session.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Optional;

import org.alnovel.model.ActionWithConfirmationPassword;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.rest.helpers.AuthApiHelper;
import org.alnovel.server.rest.model.Auth;
import org.alnovel.server.rest.model.ChangeForgottenPassword;
import org.alnovel.server.rest.model.DataForChangeForgottenPassword;
import org.alnovel.server.rest.model.DataForLogin;
import org.alnovel.server.rest.model.ForgottenPasswordRequest;
import org.alnovel.server.rest.model.PasswordInput;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.utils.AuthenticationMode;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.AccessClientService;
import org.alnovel.services.access.InitializationService;
import org.alnovel.services.access.InternalAuthService;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.PasswordService;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class AuthApiImpl extends BaseApiImpl {

    @Autowired
    private InternalAuthService internalAuthService;
    @Autowired
    private LoginService loginService;
    @Autowired
    private PasswordService passwordService;
    @Autowired
    private InitializationService initializationService;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private AccessClientService accessClientService;

    /**
     * Answers 204 with no body once the service accepts the change; the DTO holds what the helper
     * took from the REST parameters.
     */
    public ResponseEntity<Void> changeForgottenPassword(final ChangeForgottenPassword params) {
        final ChangeForgottenPasswordDTO dto = authApiHelper.toChangeForgottenPasswordDTO(params);
        passwordService.changeForgottenPassword(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * The confirmation password is wrapped in an action object for the service. When no current
     * access client is found to unassign, the request fails with IllegalActionException instead of
     * returning 200.
     */
    public ResponseEntity<Void> disconnectCurrentClient(final String confirmationPassword) {
        final ActionWithConfirmationPassword params = new ActionWithConfirmationPassword();
        params.setConfirmationPassword(confirmationPassword);
        final boolean accessClientFound = accessClientService.unassignCurrent(params);
        if (!accessClientFound) {
            throw new IllegalActionException();
        }
        return ok();
    }

    public ResponseEntity<Void> forgottenPasswordRequest(final ForgottenPasswordRequest params) {
        final ForgotPasswordRequestDTO dto = authApiHelper.toForgotPasswordRequestDTO(params);
        passwordService.forgotPasswordRequest(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Auth> getCurrentAuth(final List<String> fields) {
        final AuthVO vo = internalAuthService.getCurrentAuth();
        final Auth auth = authApiHelper.toAuth(vo);
        return ok(auth, fields);
    }

    public ResponseEntity<DataForChangeForgottenPassword> getDataForChangeForgottenPassword(final String key, final List<String> fields) {
        final ChangeForgottenPasswordData data = passwordService.getChangeForgottenPasswordData(key);
        final DataForChangeForgottenPassword result = authApiHelper.toDataForChangeForgottenPassword(data);
        return ok(result, fields);
    }

    /**
     * Only guests receive login data; any other caller gets 204 with no body, and the
     * initialization service is not consulted for them.
     */
    public ResponseEntity<DataForLogin> getDataForLogin(final List<String> fields) {
        if (!apiHelper.isGuest()) {
            return new ResponseEntity<>(HttpStatus.NO_CONTENT);
        }
        final GuestInitializationData guestData = initializationService.getInitializationData().getGuestData();
        final DataForLogin dataForLogin = authApiHelper.toDataForLogin(guestData.getLoginData());
        return ok(dataForLogin, fields);
    }

    public ResponseEntity<PasswordInput> getSecondaryPasswordInput() {
        final PasswordInputDTO secondaryPasswordInput = loginService.getSecondaryPasswordInput();
        return ok(authApiHelper.toPasswordInput(secondaryPasswordInput));
    }

    /**
     * A non-null timeoutInSeconds becomes a seconds-based interval, so 300 gives amount 300 with
     * field SECONDS; when it is null, a null interval is passed to the login service.
     */
    public ResponseEntity<Auth> login(final List<String> fields, final Boolean cookie, final Integer timeoutInSeconds) {
        TimeIntervalDTO sessionTimeout = null;
        if (timeoutInSeconds != null) {
            sessionTimeout = new TimeIntervalDTO();
            sessionTimeout.setAmount(timeoutInSeconds);
            sessionTimeout.setField(TimeField.SECONDS);
        }
        final AuthVO vo = internalAuthService.login(sessionTimeout);
        final String sessionToken = vo.getSessionToken();
        final boolean sendCookie = Boolean.TRUE.equals(cookie);
        // With cookie set to true, the token is split in two: the body keeps the first part, while
        // the second part is sent as a cookie named Session-Token.
        if (sendCookie) {
            final Pair<String, String> parts = ServletHelper.splitSessionToken(sessionToken);
            vo.setSessionToken(parts.getFirst());
            ServletHelper.sendCookie(ServletHelper.getRequest(), ServletHelper.getResponse(), null, true, "Session-Token", parts.getSecond());
        } else {
            vo.setSessionToken(sessionToken);
        }
        // The full, unsplit token is stored on the current request in both branches, whatever the
        // client receives.
        ServletHelper.setSessionToken(ServletHelper.getRequest(), sessionToken);
        final Auth auth = authApiHelper.toAuth(vo);
        return ok(auth, fields);
    }

    public ResponseEntity<Void> logout(final Boolean cookie) {
        // Logout ends the session through the login service only in SESSION authentication mode,
        // and any other mode is refused with PermissionDeniedException. When cookie is true, a
        // null session token is also passed with the request and response.
        if (apiHelper.getAuthenticationMode() == AuthenticationMode.SESSION) {
            loginService.logout();
            if (Boolean.TRUE.equals(cookie)) {
                ServletHelper.setSessionToken(ServletHelper.getRequest(), ServletHelper.getResponse(), null);
            }
            return ok();
        } else {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Converts the REST medium into the service's send medium and returns, as the body, the list
     * the service gives back for the new OTP request.
     */
    public ResponseEntity<List<String>> newOtp(final SendMediumEnum medium) {
        final List<String> result = passwordService.requestNewOTP(apiHelper.toSendMedium(medium));
        return ok(result);
    }

    /**
     * The check is done in the login service; if it returns, the response is always 204 because
     * the body passed is empty.
     */
    public ResponseEntity<Void> validateSecondaryPassword(final String secondaryPassword) {
        loginService.checkSecondaryPassword(secondaryPassword);
        return okOrNoContent(Optional.empty());
    }

}
