/*
 * Converts between login and session REST objects and their domain counterparts: AuthVO becomes
 * UserAuth, and LoginUser becomes UserLoginDTO, each returning null for null input.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.rest.model.LoginUser;
import org.alnovel.server.rest.model.UserAuth;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SessionsApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    
    public UserAuth toUserAuth(AuthVO vo) {
        if (vo == null) {
            return null;
        }
        
        // authApiHelper.newAuth fills the common auth fields. This method adds the configuration
        // as a reference tied to its version, plus the group.
        UserAuth auth = authApiHelper.newAuth(UserAuth.class, vo);
        auth.setConfiguration(apiHelper.toVersionedReference(vo.getConfiguration(), vo.getConfigurationVersion()));
        auth.setGroup(groupsApiHelper.toGroup(vo.getGroup()));
        
        return auth;
    }
    
    public UserLoginDTO toUserLoginDTO(LoginUser login) {
        if (login == null) {
            return null;
        }
        
        UserLoginDTO result = new UserLoginDTO();
        // The user identifier arrives as a string and is parsed into a UserLocatorVO by
        // ModelHelper.voFromString.
        result.setUser(ModelHelper.voFromString(UserLocatorVO.class, login.getUser()));
        result.setPassword(login.getPassword());
        result.setRemoteAddress(login.getRemoteAddress());
        result.setChannel(login.getChannel());
        result.setSessionTimeout(apiHelper.toTimeIntervalDTO(login.getSessionTimeout()));
        
        return result;
    }
}
