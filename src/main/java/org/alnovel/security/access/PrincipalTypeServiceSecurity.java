/*
 * Secures principal type CRUD and listing with the system configuration view and manage
 * permissions, while the per-entity check admits every principal type.
 */
package org.alnovel.security.access;

import java.util.List;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.PrincipalTypeService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security checks for {@link PrincipalTypeService}
 * @see PrincipalTypeServiceLocal
 */
@Security
public class PrincipalTypeServiceSecurity extends SimpleCRUDServiceSecurity<PrincipalTypeDTO, PrincipalType, PrincipalTypeData, PrincipalTypeNature> implements PrincipalTypeService {

    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;

    public PrincipalTypeServiceSecurity() {
        // Entity class, then view permission, then manage permission for the inherited CRUD
        // checks.
        super(PrincipalType.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    /**
     * Both the session and the entity are ignored.
     */
    @Override
    public boolean isAccessible(final SessionData sessionData, final PrincipalType entity) {
        // Principal types are accessible to every session
        return true;
    }

    @Override
    public List<PrincipalTypeVO> list() throws FrameworkException {
        // Listing requires the system configuration view permission first.
        checkViewPermission();
        return principalTypeService.list();
    }

    @Override
    protected CRUDServiceLocal<PrincipalType, PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> getImplementation() {
        // Supplies the local service that the inherited CRUD operations delegate to.
        return principalTypeService;
    }

}
