/*
 * Carries out a login in three dependent steps: the REST LoginUser is converted to a UserLoginDTO,
 * the internal auth service logs in with it, and the resulting AuthVO is converted to a UserAuth,
 * which is passed with the field list to the inherited ok.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.rest.helpers.SessionsApiHelper;
import org.alnovel.server.rest.model.LoginUser;
import org.alnovel.server.rest.model.UserAuth;
import org.alnovel.services.access.InternalAuthService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class SessionsApiImpl extends BaseApiImpl {

    @Autowired
    private InternalAuthService internalAuthService;
    @Autowired
    private SessionsApiHelper sessionsApiHelper;

    public ResponseEntity<UserAuth> loginUser(List<String> fields, LoginUser login) {
        final UserLoginDTO dto = sessionsApiHelper.toUserLoginDTO(login);
        final AuthVO vo = internalAuthService.loginUser(dto);
        UserAuth auth = sessionsApiHelper.toUserAuth(vo);
        return ok(auth, fields);
    }
}
