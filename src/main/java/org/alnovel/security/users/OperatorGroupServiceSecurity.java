/*
 * Guards operator groups by tying each check to the user who owns them. Viewing relies on
 * operatorServiceSecurity.canViewOperators for the owner, while managing and creating rely on
 * canManageGroups, which combines the owner's removed state with a permission pair. Public methods
 * locate the owner from a locator or DTO, throw PermissionDeniedException when the check fails,
 * then delegate to operatorGroupService. isAccessible returns false for every group.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.OperatorGroupServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.OperatorGroupService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class OperatorGroupServiceSecurity extends
		CRUDServiceSecurity<OperatorGroupDTO, OperatorGroup, OperatorGroupData, UserLocatorVO> implements
		OperatorGroupService {

	@Autowired
	private OperatorServiceSecurity operatorServiceSecurity;
	@Autowired
	private OperatorGroupServiceLocal operatorGroupService;

	public OperatorGroupServiceSecurity() {
		super(OperatorGroup.class);
	}

	/**
	 * A removed user's groups can't be managed; otherwise the permission builder decides with
	 * MY_OPERATORS_MANAGE_GROUPS and USER_OPERATORS_MANAGE for this user.
	 */
	public boolean canManageGroups(final User user) {
		if (user.isRemoved()) {
			return false;
		}
		if (!permission(user).my(Permission.MY_OPERATORS_MANAGE_GROUPS).user(Permission.USER_OPERATORS_MANAGE)
				.granted()) {
			return false;
		}
		return true;
	}

	public Long changeGroup(final ChangeOperatorGroupDTO dto) throws FrameworkException {
		final Operator operator = conversionHandler.convert(Operator.class, dto.getOperator());
		// Changing an operator's group is gated by the right to manage the owner's operators, not
		// by canManageGroups.
		if (!operatorServiceSecurity.canManageOperators(operator.getUser())) {
			throw new PermissionDeniedException();
		}
		return operatorGroupService.changeGroup(dto);
	}

	@Override
	public boolean doHasViewAccess(final OperatorGroup group) {
		return operatorServiceSecurity.canViewOperators(group.getUser());
	}

	public ChangeOperatorGroupData getChangeGroupData(final UserLocatorVO locator) throws FrameworkException {
		final BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
		// The view check runs before the type check, so a caller without view rights gets
		// permission denied even for a locator naming a non-operator; with view rights a
		// non-operator yields EntityNotFoundException.
		if (!operatorServiceSecurity.canViewOperators(basicUser.getUser())) {
			throw new PermissionDeniedException();
		}
		if (!(basicUser instanceof Operator)) {
			throw new EntityNotFoundException();
		}
		return operatorGroupService.getChangeGroupData(locator);
	}

	public OperatorGroupListData getListData(final UserLocatorVO locator) throws FrameworkException {
		final User user = userLocatorHandler.locate(locator).getUser();
		if (!operatorServiceSecurity.canViewOperators(user)) {
			throw new PermissionDeniedException();
		}
		final OperatorGroupListData data = operatorGroupService.getListData(locator);
		// The manage flag is computed here on top of the data the service returns.
		data.setCanManage(canManageGroups(user));
		return data;
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final OperatorGroup entity) {
		return false;
	}

	@Override
	protected void checkCreateNew(final UserLocatorVO userLocatorVO) {
		// The creation parameter is the owning user's locator, and a new group requires
		// canManageGroups for that user.
		final User user = conversionHandler.convert(User.class, userLocatorVO);
		if (!canManageGroups(user)) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected boolean doHasManageAccess(final OperatorGroup group) {
		return canManageGroups(group.getUser());
	}

	@Override
	protected CRUDServiceLocal<OperatorGroup, OperatorGroupDTO, OperatorGroupData, UserLocatorVO> getImplementation() {
		return operatorGroupService;
	}
}
