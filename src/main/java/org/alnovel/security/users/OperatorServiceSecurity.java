/*
 * Guards operator operations for the user who owns the operators. canViewOperators and
 * canManageOperators both first require the owner's member-or-broker products to grant
 * MY_OPERATORS_ENABLE, then a permission pair; the CRUD hooks, profile view, registration and
 * creation build on them, with cases letting an operator view and, when the group allows, edit
 * their own profile. Search methods first settle whose operators are listed: a given user,
 * everyone in visible groups for holders of USER_OPERATORS_VIEW, or the logged user. The group and
 * basic-user security services call into this class.
 */
package org.alnovel.security.users;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.MemberOrBrokerProductAccessor;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.OperatorService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class OperatorServiceSecurity extends
		CRUDServiceSecurity<OperatorDTO, Operator, OperatorData, OperatorDataParams> implements OperatorService {

	@Autowired
	private OperatorServiceLocal operatorService;
	@Autowired
	private UserServiceLocal userService;

	public OperatorServiceSecurity() {
		super(Operator.class);
	}

	public boolean canManageOperators(final User user) {
		// Managing needs operators enabled in the owner's products and then the manage-operators
		// permission pair; either one missing returns false.
		final MemberOrBrokerProductAccessor accessor = productsHandler.getAccessor(user).memberOrBroker();
		if (!accessor.hasPermission(Permission.MY_OPERATORS_ENABLE)) {
			return false;
		}
		if (!permission(user).my(Permission.MY_OPERATORS_MANAGE_OPERATORS).user(Permission.USER_OPERATORS_MANAGE)
				.granted()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean canPerformOperation(final Operator operator, final CRUDOperation operation) {
		// An update of the logged operator's own record is decided here without the base check:
		// allowed unless the operator has a group with editOwnProfile off, so an operator with no
		// group may edit.
		if (operation == CRUDOperation.UPDATE) {
			// Edit operation: check if it's his own profile, and is allowed
			final BasicUser loggedBasicUser = getSessionData().getLoggedBasicUser();
			if (loggedBasicUser != null && loggedBasicUser.equals(operator)) {
				// The cast holds because the logged basic user equals an Operator.
				final Operator loggedOperator = (Operator) loggedBasicUser;
				if (loggedOperator.getGroup() != null) {
					if (!loggedOperator.getGroup().isEditOwnProfile()) {
						return false;
					}
				}
				return true;
			}
		}
		return super.canPerformOperation(operator, operation);
	}

	/**
	 * Same shape as canManageOperators, with MY_OPERATORS_ENABLE and USER_OPERATORS_VIEW as the
	 * permission pair.
	 */
	public boolean canViewOperators(final User user) {
		final MemberOrBrokerProductAccessor accessor = productsHandler.getAccessor(user).memberOrBroker();
		if (!accessor.hasPermission(Permission.MY_OPERATORS_ENABLE)) {
			return false;
		}
		if (!permission(user).my(Permission.MY_OPERATORS_ENABLE).user(Permission.USER_OPERATORS_VIEW).granted()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean doHasViewAccess(final Operator operator) {
		// An operator may view their own record even when the owner's operators can't be viewed.
		if (!canViewOperators(operator.getUser()) && !operator.equals(getLoggedBasicUser())) {
			return false;
		}
		return true;
	}

	@Override
	public OperatorsSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
		final SessionData sessionData = getSessionData();
		// Get the user from the locator, if informed
		User user;
		// A given locator fixes the owner; otherwise the owner depends on the session's
		// permission.
		if (locator != null) {
			user = userLocatorHandler.locate(locator).getUser();
		} else {
			// If the logged in user can view all operators, list all without a specific owner
			if (sessionData.hasPermission(Permission.USER_OPERATORS_VIEW)) {
				// A null user makes operatorService build search data with no specific owner.
				user = null;
			} else {
				// Otherwise, show the operators from current logged user
				user = sessionData.getLoggedUser();
			}
		}
		// Validate the viewing of the user's operators
		if (user != null && !canViewOperators(user)) {
			throw new PermissionDeniedException();
		}
		// Get the search data
		final UserLocatorVO userLocator = user == null ? null : new UserLocatorVO(user.getId());
		final OperatorsSearchData data = operatorService.getSearchData(userLocator);
		// Creation is offered only for a specific, not removed owner whose operators the caller
		// may manage; the all-operators case never allows it.
		data.setCanCreateNew(user != null && !data.isRemovedUser() && canManageOperators(user));
		return data;
	}

	public ViewOperatorProfileData getViewProfileData(final UserLocatorVO locator) throws FrameworkException {
		final Operator operator = conversionHandler.convert(Operator.class, locator);
		// Ensure it can be viewed
		if (!canViewOperators(operator.getUser()) && !operator.equals(getLoggedBasicUser())) {
			throw new PermissionDeniedException();
		}
		final ViewOperatorProfileData data = operatorService.getViewProfileData(locator);

		// Set whether the profile can be edited
		data.setCanEditProfile(canEditProfile(operator));

		return data;
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final Operator operator) {
		// Accessible only to the session whose logged user owns the operator.
		return operator.getUser().equals(sessionData.getLoggedUser());
	}

	public UserRegistrationResult register(final OperatorRegistrationDTO dto) throws FrameworkException {
		final User user = conversionHandler.convert(User.class, dto.getUser());
		if (!canManageOperators(user)) {
			throw new PermissionDeniedException();
		}
		return operatorService.register(dto);
	}

	@Override
	public Page<OperatorWithFieldsVO> search(final OperatorQuery params) throws FrameworkException {

		// When checkQuery rejects the query an empty page is returned instead of throwing.
		if (!checkQuery(params)) {
			return PageImpl.empty();
		}

		return operatorService.search(params);
	}

	@Override
	protected void checkCreateNew(final OperatorDataParams params) {
		final User user = conversionHandler.convert(User.class, params.getUser());
		if (!canManageOperators(user)) {
			throw new PermissionDeniedException();
		}
		// A chosen group must belong to the same owner; a group of another user is reported as not
		// found.
		if (params.getGroupId() != null) {
			final OperatorGroup group = find(OperatorGroup.class, params.getGroupId());
			if (!user.equals(group.getUser())) {
				throw new EntityNotFoundException();
			}
		}
	}

	@Override
	protected boolean doHasManageAccess(final Operator operator) {
		// A removed operator can't be managed by anyone, including itself.
		if (operator.isRemoved()) {
			return false;
		}
		// If it's his own profile, check the group permissions
		final SessionData sessionData = getSessionData();
		// Own profile follows the same group rule as canPerformOperation; anyone else needs manage
		// rights over the owner's operators.
		if (operator.equals(sessionData.getLoggedBasicUser())) {
			final OperatorGroup group = operator.getGroup();
			if (group != null) {
				if (!group.isEditOwnProfile()) {
					return false;
				}
			}
			return true;
		}
		return canManageOperators(operator.getUser());
	}

	@Override
	protected CRUDServiceLocal<Operator, OperatorDTO, OperatorData, OperatorDataParams> getImplementation() {
		return operatorService;
	}

	private boolean canEditProfile(final Operator operator) {
		// With no field actions, or none allowing edit or privacy management, the result is false.
		if (!getSessionData().manages(operator) || operator.isRemoved()) {
			return false;
		}
		final List<UserProfileFieldActions> actions = profileFieldHandler.getFieldActions(operator);
		for (final UserProfileFieldActions action : actions) {
			if (action.isEdit() || action.isManagePrivacy()) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Checks the user in the query, making any required changes to it, and returning true if a valid query should be
	 * performed
	 */
	private boolean checkQuery(final OperatorQuery params) {
		final SessionData sessionData = getSessionData();
		// The query's user is converted as a BasicUser and reduced to its User through getUser.
		final BasicUser basicUser = conversionHandler.convert(BasicUser.class, params.getUser());
		User user = basicUser == null ? null : basicUser.getUser();
		if (user == null) {
			// No user given in the query
			final User loggedUser = sessionData.getLoggedUser();
			if (sessionData.hasPermission(Permission.USER_OPERATORS_VIEW)) {
				// Admin or broker - no user but filter by visible groups
				user = null;
				// Brokers only see operators of their brokered users
				final boolean isBroker = sessionData.isBroker();
				// A broker's query is limited to their brokered users by setting the broker
				// filter.
				if (isBroker) {
					params.setBroker(new UserVO(loggedUser.getId()));
				}
				final GroupVisibility groupVisibility = userService.getGroupVisibility(isBroker);
				Set<Group> visibleGroups = groupsHandler.flatten(groupsHandler.getVisibleGroups(groupVisibility));
				if (CollectionHelper.isEmpty(visibleGroups)) {
					// No visible groups: only a broker still searches, limited by the broker filter
					return isBroker;
				} else {
					// Apply the query filter
					final Set<Group> paramGroups = groupsHandler.flattenVOs(params.getUserGroups());
					// The requested groups are combined with the visible groups through
					// applyAllowed, and the result replaces the query's group filter.
					visibleGroups = PermissionHelper.applyAllowed(paramGroups, visibleGroups);
					params.setUserGroups(conversionHandler.convertSet(BasicGroupVO.class, visibleGroups));
				}
			} else {
				// Otherwise use the logged user
				user = loggedUser;
				// Without the view permission the query is pinned to the logged user.
				params.setUser(new UserVO(loggedUser.getId()));
			}
		}
		// If requesting a specific user, ensure it can view his operators
		if (user != null && !canViewOperators(user)) {
			return false;
		}
		return true;
	}

}
