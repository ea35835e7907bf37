/*
 * Describes an authorization role as a configuration entity and adds a list of
 * AuthorizationLevelVO under the LEVELS descriptor; since each level also holds a set of roles,
 * the two types can refer to each other.
 */
package org.alnovel.model.banking.authorizationroles;

import java.util.List;

import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;

/**
 * Value object for authorization role.
 */
public class AuthorizationRoleVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AuthorizationLevelVO, AuthorizationRoleVO> LEVELS = new ListProperty<AuthorizationLevelVO, AuthorizationRoleVO>("levels", AuthorizationLevelVO.class, AuthorizationRoleVO.class);

    public List<AuthorizationLevelVO> getLevels() {
        return get(LEVELS);
    }

    public void setLevels(final List<AuthorizationLevelVO> levels) {
        set(LEVELS, levels);
    }
}
