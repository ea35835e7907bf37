/*
 * Manages authorization roles on top of the generic CRUD base, with listings sorted by name. The
 * base class gets the entity class, its query root and the DTO class, and calls back here for new
 * entities, edit data, validation, network path registration and post-removal work. Removing a
 * role makes the level service drop levels left empty, which keeps the two in step.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.QAuthorizationRole;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleData;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.general.GeneralKeys;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Authorization roles, which group the admins allowed to authorize payments on authorization
 * levels
 */
@Service
public class AuthorizationRoleServiceImpl extends CRUDServiceImpl<AuthorizationRole, QAuthorizationRole, AuthorizationRoleDTO, AuthorizationRoleData, Void>
        implements AuthorizationRoleServiceLocal {

    /**
     * Only used after a role is removed, to have authorization levels left without roles removed.
     */
    @Autowired
    private AuthorizationLevelServiceLocal authorizationLevelService;

    public AuthorizationRoleServiceImpl() {
        super(AuthorizationRole.class, QAuthorizationRole.authorizationRole, AuthorizationRoleDTO.class);
    }

    @Override
    public List<AuthorizationRoleVO> list() {
        // Both listings sort by name ascending; this one projects each row into a value object,
        // while listAll returns the entities themselves.
        return from().orderBy($.name.asc()).list(AuthorizationRoleVO.class, $);
    }

    @Override
    public List<AuthorizationRole> listAll() {
        return from().orderBy($.name.asc()).list(AuthorizationRole.class, $);
    }

    @Override
    public AuthorizationRole newEntity(final Void params) {
        return new AuthorizationRole();
    }

    @Override
    protected AuthorizationRoleData getData(final AuthorizationRole role) {
        final AuthorizationRoleData data = new AuthorizationRoleData();
        // The edit data carries only the DTO of the role; no other field is filled.
        data.setDto(toDTO(role));
        return data;
    }

    @Override
    protected void onAfterRemove(final AuthorizationRole role) {
        // Levels that only relied on the removed role no longer authorize anything
        authorizationLevelService.removeEmptyLevels();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(final AuthorizationRoleDTO dto) {
        final Validator validator = new Validator();
        // Only the description is validated, up to 1000 characters; other properties get no rule
        // here.
        validator.property(AuthorizationRoleDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        return validator;
    }
}
