/*
 * Decides who may view, start, cancel and search bulk actions over users, wrapping the local bulk
 * action service through the CRUD security base. Viewing or managing an existing action needs the
 * matching bulk-action permission and a session that relates to whoever ran the action. Creating
 * one needs bulk-action manage permission plus, depending on its nature, a user-management
 * permission or a product setting; for custom operations, the operation must be among those
 * runnable in bulk actions. Updates are always refused. Searches are narrowed rather than
 * rejected: brokers get only their own actions, and group filters are cut to the groups the caller
 * can access.
 */
package org.alnovel.security.users;

import com.querydsl.core.types.Path;

import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BulkAction;
import org.alnovel.entities.users.BulkActionUser;
import org.alnovel.entities.users.ChangeFieldValueBulkAction;
import org.alnovel.entities.users.CustomOperationBulkAction;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.QUserProductPasswordAction;
import org.alnovel.entities.users.ResetPasswordBulkAction;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.users.BulkActionServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.bulkactions.BulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionData;
import org.alnovel.model.users.bulkactions.BulkActionDataParams;
import org.alnovel.model.users.bulkactions.BulkActionDetailsData;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.BulkActionQuery;
import org.alnovel.model.users.bulkactions.BulkActionSearchUsersData;
import org.alnovel.model.users.bulkactions.BulkActionStatusVO;
import org.alnovel.model.users.bulkactions.BulkActionUserQuery;
import org.alnovel.model.users.bulkactions.BulkActionUserVO;
import org.alnovel.model.users.bulkactions.BulkActionVO;
import org.alnovel.model.users.bulkactions.BulkActionsSearchData;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.BulkActionService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class BulkActionServiceSecurity extends CRUDServiceSecurity<BulkActionDTO, BulkAction, BulkActionData, BulkActionDataParams> implements BulkActionService {

    /**
     * Local service that every check in this class delegates to, and the implementation handed to
     * the CRUD base.
     */
    @Autowired
    private BulkActionServiceLocal bulkActionService;
    /**
     * Supplies the custom operations runnable in bulk actions; it is used to filter the search
     * data and to authorize a single custom operation.
     */
    @Autowired
    private CustomOperationServiceLocal customOperationService;

    public BulkActionServiceSecurity() {
        super(BulkAction.class);
    }

    @Override
    public int cancel(final Long bulkActionId) throws FrameworkException {
        // The action is loaded by id so the manage check can see who ran it; only the id goes on
        // to the local service.
        final BulkAction bulkAction = find(bulkActionId);
        checkManageAccess(bulkAction);
        return bulkActionService.cancel(bulkActionId);
    }

    @Override
    public boolean canPerformOperation(final BulkAction bulkAction, final CRUDOperation operation) {
        // CREATE is judged by what the action would run, through canRun; READ and DELETE follow
        // the base class rules; any other operation is denied.
        switch (operation) {
            case CREATE:
                return canRun(bulkAction);
            case READ:
            case DELETE:
                return super.canPerformOperation(bulkAction, operation);
            default:
                // Bulk actions cannot be updated
                return false;
        }
    }

    @Override
    public boolean doHasViewAccess(final BulkAction bulkAction) {
        final SessionData sessionData = getSessionData();
        // Both conditions must hold: the view permission alone is not enough unless the session
        // relates to the user who ran the action.
        if (sessionData.hasPermission(Permission.BULK_ACTIONS_VIEW)
                && sessionData.relatesTo(bulkAction.getBy())) {
            return true;
        }
        return false;
    }

    @Override
    public String getErrorStackTrace(final Long bulkActionUserId) throws FrameworkException {
        // Access to one user's error trace follows view access to the bulk action that user
        // belongs to.
        final BulkActionUser bulkActionUser = find(BulkActionUser.class, bulkActionUserId);
        checkViewAccess(bulkActionUser.getBulkAction());
        return bulkActionService.getErrorStackTrace(bulkActionUserId);
    }

    @Override
    public BulkActionsSearchData getSearchData() throws FrameworkException {
        checkPermission(Permission.BULK_ACTIONS_VIEW);
        final BulkActionsSearchData data = bulkActionService.getSearchData();
        // Remove the operations that cannot be run
        data.getRunBuiltIn().removeIf(n -> !canRun(n));

        // Built-in natures were filtered by canRun(nature); custom operations are kept only when
        // their id is in the runnable set, matching by id because the search data holds value
        // objects.
        final Set<Long> runnableOperationIds = SimpleEntity.getUniqueIds(customOperationService.getRunnableOperationsForBulkActions());
        data.getRunCustomOperations().removeIf(op -> !runnableOperationIds.contains(op.getId()));
        return data;
    }

    @Override
    public BulkActionSearchUsersData getSearchUsersData(final BulkActionDataParams params) throws FrameworkException {
        // Reuses the creation check, so listing users for a new action needs the same rights as
        // creating that action.
        checkCreateNew(params);
        return bulkActionService.getSearchUsersData(params);
    }

    @Override
    public BulkActionStatusVO getStatus(final Long id) throws FrameworkException {
        final BulkAction bulkAction = find(id);
        checkViewAccess(bulkAction);
        return bulkActionService.getStatus(id);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final BulkAction entity) {
        // Returns false for every session and entity, so this check grants no access on its own.
        return false;
    }

    @Override
    public Page<BulkActionVO> search(final BulkActionQuery params) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        // Without the view permission the search fails outright. With it, a broker's query is
        // forced to actions run by that broker, replacing any "by" filter sent in; other callers
        // keep their filter.
        if (!sessionData.hasPermission(Permission.BULK_ACTIONS_VIEW)) {
            throw new PermissionDeniedException();
        } else if (sessionData.isBroker()) {
            params.setBy(new UserVO(sessionData.getLoggedUser().getId()));
        }
        return bulkActionService.search(params);
    }

    @Override
    public Page<BulkActionUserVO> searchUsers(final BulkActionUserQuery query) throws FrameworkException {
        // The action named in the query is converted to an entity and must be viewable, and the
        // user filter is validated with checkVO before the search runs.
        final BulkAction bulkAction = conversionHandler.convert(BulkAction.class, query.getBulkAction());
        checkViewAccess(bulkAction);
        checkVO(User.class, query.getUser());
        final Set<BasicGroupVO> paramGroups = query.getGroups();
        // The group filter is only touched when it is non-empty; it is replaced by the result of
        // applying the accessible groups to it.
        if (CollectionHelper.isNotEmpty(paramGroups)) {
            final Set<BasicGroupVO> allowedGroups = conversionHandler.convertSet(BasicGroupVO.class, groupsHandler.getAccessibleBasicGroups());
            query.setGroups(PermissionHelper.applyAllowed(paramGroups, allowedGroups));
        }
        return bulkActionService.searchUsers(query);
    }

    @Override
    protected void checkCreateNew(final BulkActionDataParams params) {
        final BulkActionNature nature = params.getNature();
        final boolean allowed;
        // A custom operation is authorized by the specific operation in the params; every other
        // nature goes through the nature rules. A null custom operation is refused by canRun.
        if (nature == BulkActionNature.CUSTOM_OPERATION) {
            allowed = canRun(params.getCustomOperation());
        } else {
            allowed = canRun(nature);
        }
        if (!allowed) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected void customizeData(final BulkActionData data) {
        // Only details data carries a cancel flag. The flag can only be lowered here: if the local
        // service already set it to false, no lookup is made.
        if (data instanceof BulkActionDetailsData) {
            final BulkActionDetailsData details = (BulkActionDetailsData) data;
            if (details.isCanCancel()) {
                final BulkAction bulkAction = find(data.getDto().getId());
                details.setCanCancel(hasManageAccess(bulkAction));
            }
        }
    }

    @Override
    protected boolean doHasManageAccess(final BulkAction bulkAction) {
        final SessionData sessionData = getSessionData();
        // Mirrors doHasViewAccess, but needs the bulk-action manage permission.
        if (sessionData.hasPermission(Permission.BULK_ACTIONS_MANAGE)
                && sessionData.relatesTo(bulkAction.getBy())) {
            return true;
        }
        return false;
    }

    @Override
    protected CRUDServiceLocal<BulkAction, BulkActionDTO, BulkActionData, BulkActionDataParams> getImplementation() {
        // Gives the CRUD base the local service to delegate to.
        return bulkActionService;
    }

    /**
     * Decides whether the logged user could run an action like this one. Custom operations are
     * decided by the runnable set alone. Other natures must pass canRun(nature); reset-password
     * and change-field actions then also need a product setting for their password type or field.
     */
    private boolean canRun(final BulkAction bulkAction) {
        final BulkActionDataParams params = new BulkActionDataParams();
        params.setNature(bulkAction.getNature());
        if (bulkAction instanceof CustomOperationBulkAction) {
            final CustomOperation customOperation = ((CustomOperationBulkAction) bulkAction).getCustomOperation();
            // The nature check is skipped here because canRun(nature) always returns false for
            // CUSTOM_OPERATION.
            return canRun(new CustomOperationVO(customOperation.getId()));
        }
        if (!canRun(bulkAction.getNature())) {
            return false;
        }
        if (bulkAction instanceof ResetPasswordBulkAction) {
            final ResetPasswordBulkAction cpba = (ResetPasswordBulkAction) bulkAction;
            final PasswordType passwordType = cpba.getPasswordType();
            final QUserProductPasswordAction uppa = QUserProductPasswordAction.userProductPasswordAction;
            // For a password reset, the product's password action for that password type must have
            // reset set.
            return getProducts().userManagement().getUserPasswordActions().get(passwordType).isSet((Path) uppa.reset);
        } else if (bulkAction instanceof ChangeFieldValueBulkAction) {
            final ChangeFieldValueBulkAction cfvba = (ChangeFieldValueBulkAction) bulkAction;
            final UserCustomField customField = cfvba.getCustomField();
            final QProductUserProfileField pupf = QProductUserProfileField.productUserProfileField;
            // For a field change, the specific custom field must be marked editable in the
            // product's profile field settings.
            return getProducts().userManagement().getUserProfileFields().get(customField).isSet((Path) pupf.editable);
        } else {
            return true;
        }
    }

    private boolean canRun(final BulkActionNature nature) {
        final SessionData sessionData = getSessionData();
        // Without the manage permission, or when the nature is null, nothing can run and the
        // method falls through to false.
        if (sessionData.hasPermission(Permission.BULK_ACTIONS_MANAGE) && nature != null) {
            switch (nature) {
                case CHANGE_GROUP:
                    return sessionData.hasPermission(Permission.USER_GROUP_MANAGE);
                case RESET_PASSWORD:
                    return sessionData.hasPermission(Permission.USER_PASSWORDS_MANAGE);
                case CHANGE_FIELD_VALUE:
                    // At least one editable profile field must be a custom field
                    final Set<ProfileField> editableProfileFields = sessionData.getProducts().userManagement().getUserProfileFields().keysSet((Path) QProductUserProfileField.productUserProfileField.editable);
                    return editableProfileFields.stream().filter(f -> f instanceof UserCustomField).findAny().isPresent();
                case REINDEX:
                    // Only admins with at least one editable profile field
                    if (!sessionData.isAdmin()) {
                        return false;
                    }
                    return sessionData.getProducts().userManagement().getUserProfileFields().isAnyKeySet((Path) QProductUserProfileField.productUserProfileField.editable);
                // Adjusting accounts is never allowed through this check.
                case ADJUST_ACCOUNTS:
                    return false;
                case CUSTOM_OPERATION:
                    // Custom operations must be checked individually
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Returns whether the logged user is authorized to run the given custom operation in bulk actions
     */
    private boolean canRun(final CustomOperationVO vo) {
        final SessionData sessionData = getSessionData();
        // The operation is converted to an entity and looked up in the runnable set, which is
        // fetched again from the service on every call.
        if (sessionData.hasPermission(Permission.BULK_ACTIONS_MANAGE) && vo != null) {
            final CustomOperation customOperation = conversionHandler.convert(CustomOperation.class, vo);
            return customOperationService.getRunnableOperationsForBulkActions().contains(customOperation);
        }
        return false;
    }
}
