package org.alnovel.impl.access;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.impl.users.ProductAccessor;
import org.alnovel.impl.users.ProductConversionHandler;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.NotReadablePropertyException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AuthHandlerImpl extends BaseNetworkedHandlerImpl implements AuthHandler {

	@Autowired
	private Collection<ProductConversionHandler<?, ?, ?>> productConverters;
	private Map<Permission, String> collectionProperties;

	// This is not synchronized since this is done only once, on system startup
	@PostConstruct
	public void initialize() {
		// Built once at startup and only read afterwards. Every permission gets an entry, possibly
		// null, so a null lookup later means "no collection applies" rather than "not
		// initialized".
		collectionProperties = new HashMap<Permission, String>();
		for (Permission permission : Permission.values()) {
			String property = null;
			// Only converters whose role is among the permission's roles are asked. A DTO
			// collection property wins and stops the search. An additional collection is only
			// taken while no earlier converter has supplied one, so the first match in converter
			// order is kept.
			for (ProductConversionHandler<?, ?, ?> converter : productConverters) {
				if (!permission.getRoles().contains(converter.getRole())) {
					continue;
				}
				final Property<?, ?> dtoProperty = converter.getDtoCollectionProperty(permission);
				if (dtoProperty != null) {
					property = converter.getProductPropertyForDtoProperty(dtoProperty);
					break;
				} else if (property != null) {
					// Already has a value in other converter
					continue;
				}
				property = converter.getAdditionalCollectionForPermission(permission);
				if (property != null) {
					break;
				}
			}
			// Null is stored when no converter maps this permission; requiresValues and
			// doGetRequiredValues both treat that as "no required values".
			collectionProperties.put(permission, property);
		}
	}

	@Override
	public boolean isAdminOf(final User admin, final BasicUser to) {
		if (admin == null || !admin.isAdmin()) {
			return false;
		}
		// The cast is safe only because isAdmin() was checked above; admins always carry an
		// AdminGroup here.
		AdminGroup adminGroup = (AdminGroup) admin.getGroup();
		if (admin.isGlobal() && !to.isGlobal()) {
			// A global admin can access a network of the group that is configured
			final Network network = to.getNetwork();
			// An admin type on the group lets a global admin manage any network; otherwise the
			// target's network must be listed among the managed networks.
			final boolean managesNetwork = adminGroup.getAdminType() != null || adminGroup.getManagedNetworks().contains(network);
			if (!managesNetwork) {
				return false;
			}
			// He is allowed to manage the network. Use the network administrator as the group from here on
			adminGroup = network.getAdministrators();
		} else {
			if (!admin.isGlobal() && to.isGlobal()) {
				// A non-global admin cannot access global or unassigned users
				return false;
			}
			// Two users with no network (both null) count as the same network here.
			if (!ObjectHelper.equalsOrBothNull(admin.getNetwork(), to.getNetwork())) {
				// Admins cannot access users of another network
				return false;
			}
		}
		// The admin group in both sides is the same or they are in the same network. Proceed.
		final org.alnovel.entities.users.User dbTo = to.getUser();
		final ProductsAccessor products = productsHandler.getAccessor(admin);
		if (dbTo.isAdmin()) {
			// A missing admin group accessibility is treated as NONE, so the switch never receives
			// null.
			final AdminGroupAccessibility adminGroupAccessibility = ObjectHelper.defaultValue(products.admin().getAdminGroupAccessibility(), AdminGroupAccessibility.NONE);
			switch (adminGroupAccessibility) {
			case NONE:
				// Cannot access admins
				return false;
			case SPECIFIC:
				return products.admin().getAccessibleAdminGroups().contains(dbTo.getGroup());
			case ALL:
				return true;
			}
		} else {
			final Set<UserGroupAccessibility> userGroupAccessibility = products.product().getUserGroupAccessibility();
			if (userGroupAccessibility.contains(UserGroupAccessibility.ALL)) {
				// Easiest case: all user groups accessible
				return true;
			} else if (userGroupAccessibility.contains(UserGroupAccessibility.SPECIFIC)) {
				// User has access only to specific group sets and groups
				final UserGroup group = (UserGroup) dbTo.getGroup();
				final Set<BasicGroup> accessibleUserGroups = products.product().getAccessibleUserGroups();
				// A specific grant may name either the exact group or its whole group set; either
				// match is enough.
				return accessibleUserGroups.contains(group) || accessibleUserGroups.contains(group.getGroupSet());
			}
		}
		// Reached for a member target whose accessibility is neither ALL nor SPECIFIC, for example
		// an empty set.
		return false;
	}

	@Override
	public boolean isBrokerOf(final User broker, final BasicUser to) {
		if (to == null || broker == null) {
			return false;
		}
		if (!broker.isBroker()) {
			return false;
		}
		// Only transient User targets get this shortcut; a transient operator still goes through
		// the brokers check.
		if (to instanceof User && to.isTransient()) {
			// A transient user assumes that the logged user intends to register a user broker to the new user
			return true;
		}
		// If the to user contains the broker in his set of brokers, then he is a broker of the user
		return to.getUser().getBrokers().contains(broker);
	}

	@Override
	public boolean manages(final BasicUser manager, final BasicUser to) {
		if (manager == null || to == null) {
			return false;
		}
		// This check runs before the equality test, so any non-null manager manages a transient
		// target.
		if (to.isTransient()) {
			// If the target is transient, we can assume the logged user assigned the attribute to himself
			return true;
		} else if (manager.equals(to)) {
			// Users always have full control on their self
			return true;
		} else {
			final org.alnovel.entities.users.User dbLogged = manager.getUser();

			// First check if the logged user if an operator. Operators cannot
			// have their own managers, so this is a special case.
			if (manager instanceof Operator) {
				final Operator operator = (Operator) manager;
				// An alias operator acts with the full rights of its owner, so the check is
				// delegated to the owner user.
				if (operator.isAliasOperator()) {
					// If the operator is an alias operator, check if his user manages the other
					return manages(operator.getUser(), to);
				}
				// Other operators cannot access other user's operators (only their own). Only the parent user can
				if (!dbLogged.equals(to)) {
					// A broker operator may manage the members brokered by its owner; anyone else
					// but the owner is refused.
					if (operator.isBroker() && to.isMember() && isBrokerOf(operator.getUser(), to)) {
						return true;
					}
					return false;
				}
				return true;

			}

			final org.alnovel.entities.users.User dbTo = to.getUser();
			if (to instanceof Operator) {
				// Only a broker that has the authorization, and controls the user can manage an operator
				boolean sameUser = dbLogged.equals(dbTo);
				// The owner needs the own-operators permission, while managing another user's
				// operators needs the user-operators permission, plus managing that owner.
				final Permission permission = sameUser ? Permission.MY_OPERATORS_MANAGE_OPERATORS : Permission.USER_OPERATORS_MANAGE;
				if (hasPermission(permission) && manages(manager, dbTo)) {
					return true;
				}
				return false;
			} else {
				// Possibly also check statuses for general accounts
				switch (dbTo.getStatus()) {
				case PENDING:
					if (!hasPermission(Permission.PENDING_USERS_VIEW)) {
						return false;
					}
					break;
				case DISABLED:
					if (!hasPermission(Permission.DISABLED_USERS_VIEW)) {
						return false;
					}
					break;
				case REMOVED:
					if (!hasPermission(Permission.REMOVED_USERS_VIEW)) {
						return false;
					}
					break;
				}
				// Test if this is an admin
				if (isAdminOf(dbLogged, to)) {
					return true;
				}
				if (isBrokerOf(dbLogged, to)) {
					return true;
				}
				return false;
			}
		}
	}

	@Override
	public UserPermissionCheck permission(BasicUser user) {
		return new UserPermissionCheckImpl(false, this, getSessionData(), user);
	}

	@Override
	public PermissionCheck permission(final Permission permission) {
		return new GeneralPermissionCheckImpl(false, true, this, getSessionData(), permission);
	}

	@Override
	public UserPermissionCheck permissionOptionalValue(final BasicUser user) {
		return new UserPermissionCheckImpl(true, this, getSessionData(), user);
	}

	@Override
	public PermissionCheck permissionOptionalValue(final Permission permission) {
		return new GeneralPermissionCheckImpl(true, false, this, getSessionData(), permission);
	}

	@Override
	public boolean relatesTo(final BasicUser user, final BasicUser relatedTo) {
		if (user == null || relatedTo == null) {
			return false;
		}

		// Basic cases:
		// 0. Relating to own: always yes
		// 1. Relating to its registered user: always yes
		// 2. Relating to its managed accounts: always yes
		// 3. Relating targets in a different network: always no
		// 4. Relating to not active targets: always no
		// 5. Relating to admin or member: depends on the products

		if (user.equals(relatedTo.getRegisteredBy())) {
			return true;
		}

		if (manages(user, relatedTo)) {
			return true;
		}

		if (!ObjectHelper.equalsOrBothNull(user.getNetwork(), relatedTo.getNetwork())) {
			return false;
		}

		final org.alnovel.entities.users.User dbUser = user.getUser();
		final Group userGroup = dbUser.getGroup();
		final GroupSet userGroupSet = userGroup instanceof UserGroup ? ((UserGroup) userGroup).getGroupSet() : null;
		final ProductsAccessor products = productsHandler.getAccessor(user);
		final ProductAccessor product = products.product();

		if (relatedTo instanceof org.alnovel.entities.users.User) {
			final org.alnovel.entities.users.User dbRelatedTo = (org.alnovel.entities.users.User) relatedTo;
			final Group relatedGroup = dbRelatedTo.getGroup();
			final GroupSet relatedGroupSet = relatedGroup instanceof UserGroup ? ((UserGroup) relatedGroup).getGroupSet() : null;

			// From here on, return false if the related user is not active nor blocked...
			if (!dbRelatedTo.isActive() && !dbRelatedTo.isBlocked()) {
				return false;
			}
			// Relating to an admin?
			if (dbRelatedTo.isAdmin()) {
				if (!dbUser.isAdmin()) {
					return false;
				}
				// An admin relates if it contains the related user admin group in the set of accessible groups
				final AdminProductAccessor admin = products.admin();
				// As in isAdminOf, a null accessibility falls back to NONE.
				final AdminGroupAccessibility adminGroupAccessibility = ObjectHelper.defaultValue(admin.getAdminGroupAccessibility(), AdminGroupAccessibility.NONE);
				switch (adminGroupAccessibility) {
				case NONE:
					return false;
				case SPECIFIC:
					return admin.getAccessibleAdminGroups().contains(dbRelatedTo.getGroup());
				case ALL:
					return true;
				}
			}

			// From this point on, related with a member/broker user

			final Set<UserGroupAccessibility> userGroupAccessibility = product.getUserGroupAccessibility();
			if (userGroupAccessibility.contains(UserGroupAccessibility.ALL)) {
				// Easiest case: all user groups accessible
				return true;
			}

			// OWN_GROUP_SET also covers the same group. A null group set (for example an admin
			// viewer) never matches another user's set.
			if (userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP_SET)) {
				// If the user belongs to the same group, then it relates
				if (userGroup.equals(relatedGroup)) {
					return true;
				}

				// Is the user and related user in the same group set?
				if (userGroupSet != null && userGroupSet.equals(relatedGroupSet)) {
					return true;
				}
			}

			if (userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP)) {
				if (userGroup.equals(relatedGroup)) {
					return true;
				}
			}

			// Check for specific groups/group sets
			if (userGroupAccessibility.contains(UserGroupAccessibility.SPECIFIC)) {
				final Set<BasicGroup> accessibleBasicGroups = product.getAccessibleUserGroups();
				if (accessibleBasicGroups.contains(relatedGroup) || accessibleBasicGroups.contains(relatedGroupSet)) {
					return true;
				}
			}

			// Check if the related user is the logged user's broker
			if (relatedTo.isBroker() && dbUser.getBrokers().contains(relatedTo)) {
				final org.alnovel.model.users.products.BrokerVisibility brokerVisibility = products.member().getShowBrokers();
				// A missing broker visibility setting hides brokers.
				if (brokerVisibility == null) {
					return false;
				}
				switch (brokerVisibility) {
				case NONE:
					return false;
				case ONLY_MAIN:
					final org.alnovel.entities.users.User myMainBroker = dbUser.getMainBroker();
					return relatedTo.equals(myMainBroker);
				case ALL:
					return true;
				}
			}
			return false;
		} else if (relatedTo instanceof Operator) {
			// A user relates to its own operators if it has the operators permission
			if (dbUser.equals(relatedTo.getUser()) ) {
				return product.hasPermission(Permission.MY_OPERATORS_ENABLE);
			}
			// Operators of a managed user, if the operators of managed users can be viewed
			if ((manages(dbUser, relatedTo.getUser()) && product.hasPermission(Permission.USER_OPERATORS_VIEW))
					// Or if it relates to the user and it can pay his operators
					|| (relatesTo(dbUser, relatedTo.getUser()) && product.hasPermission(Permission.USER_OPERATORS_PAY))) {
				return true;
			}
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Collection<?> getRequiredValues(final Permission permission) {
		final SessionData sessionData = getSessionData();
		switch (permission) {

		case SPECIFIC_NETWORKS_MANAGE:
			if (sessionData.isGlobalAdmin()) {
				// Null means no restriction, as opposed to the empty set returned below, which
				// allows nothing.
				return null; // Global admin has permission on specific networks automatically
			} else if (sessionData.isAdmin()) {
				AdminGroup group = (AdminGroup) sessionData.getLoggedBasicUser().getUser().getGroup();
				return group.getManagedNetworks();
			}
			// Users who are neither admins nor global admins manage no networks.
			return Collections.emptySet();

		case USERS_REGISTER:
			if (sessionData.isMember()) {
				return sessionData.getProducts().memberOrBroker().getUserRegistrationGroups();
			} else if (sessionData.isAdmin() || sessionData.isSystem()) {
				// Admins and the system register into the groups they can access; other users get
				// the empty set.
				return groupsHandler.getAccessibleGroups();
			}
			return Collections.emptySet();
		default:
			return doGetRequiredValues(sessionData, permission);
		}
	}

	@Override
	public boolean requiresValues(final Permission permission) {
		// This permission has no converter collection, but it is still value-scoped; see
		// getRequiredValues.
		if (permission == Permission.SPECIFIC_NETWORKS_MANAGE) {
			return true;
		}
		String property = collectionProperties.get(permission);
		if (property != null) {
			return true;
		}
		return false;
	}

	/**
	 * Looks for a converter that has a collection that can be read for that permission
	 */
	@SuppressWarnings("unchecked")
	private Collection<?> doGetRequiredValues(final SessionData sessionData, final Permission permission) {
		String property = collectionProperties.get(permission);
		if (property == null) {
			return null;
		}
		ProductsAccessor products = sessionData.getProducts();
		try {
			// The property name comes from the converter mapping built at startup. It is read from
			// the logged user's product accessor.
			Object value = InvocationContext.wrap(products.product()).getPropertyValue(property);
			return (Collection<?>) value;
		} catch (NotReadablePropertyException e) {
			return null;
		}
	}
}
