/*
 * Guards custom operation actions by reusing the decisions of the custom operation security
 * service. View, manage and the create check all delegate there, and none of them looks at the
 * individual action. The listing checks view first and then hands off to the local action service.
 * isAccessible places no session-based limit on any action.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.CustomOperationAction;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomOperationActionServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationActionData;
import org.alnovel.model.system.operations.CustomOperationActionDataParams;
import org.alnovel.model.system.operations.CustomOperationActionVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.CustomOperationActionService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CustomOperationActionServiceSecurity extends
        CRUDServiceSecurity<CustomOperationActionDTO, CustomOperationAction, CustomOperationActionData, CustomOperationActionDataParams> implements
        CustomOperationActionService {

    @Autowired
    private CustomOperationActionServiceLocal customOperationActionService;

    @Autowired
    private CustomOperationServiceSecurity customOperationServiceSecurity;

    public CustomOperationActionServiceSecurity() {
        super(CustomOperationAction.class);
    }

    @Override
    public boolean doHasViewAccess(final CustomOperationAction entity) {
        // The entity is ignored, so every action gets the same answer for a given user.
        return canView();
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final CustomOperationAction entity) {
        // Every action is treated as accessible from every session; only the view and manage
        // checks restrict access.
        return true;
    }

    /**
     * Lists the actions of the given operation once the caller passes the same view check used for
     * single actions, otherwise throwing PermissionDeniedException.
     */
    public List<CustomOperationActionVO> list(final CustomOperationVO ownerOperation) throws FrameworkException {
        if (!canView()) {
            throw new PermissionDeniedException();
        }
        return customOperationActionService.list(ownerOperation);
    }

    @Override
    protected void checkCreateNew(final CustomOperationActionDataParams params) {
        // Creating an action requires whatever creating a custom operation requires, asked with a
        // null parent; the action parameters play no part.
        customOperationServiceSecurity.checkCreateNew(null);
    }

    @Override
    protected boolean doHasManageAccess(final CustomOperationAction entity) {
        return canManage();
    }

    @Override
    protected CRUDServiceLocal<CustomOperationAction, CustomOperationActionDTO, CustomOperationActionData, CustomOperationActionDataParams> getImplementation() {
        return customOperationActionService;
    }

    private boolean canManage() {
        // Manage access for actions equals manage access for custom operations in general.
        return customOperationServiceSecurity.canManage();
    }

    private boolean canView() {
        // View access for actions equals view access for custom operations in general.
        return customOperationServiceSecurity.canView();
    }

}
