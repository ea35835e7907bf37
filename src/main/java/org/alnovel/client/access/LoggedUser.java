package org.alnovel.client.access;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

/**
 * The current logged user in the application.
 */
public class LoggedUser {

    /**
     * auth is the source of truth. The role flags below are snapshots taken from it in setUser and
     * must be reset together with it in clear().
     */
    private static UserAuthVO auth;
	private static boolean isAdmin;
	private static boolean isGlobalAdmin;
	private static boolean isMember;
	private static boolean isBroker;
	private static boolean isOperator;

    /**
     * Throws a LoggedOutException if the user is not logged in
     */
    public static void checkLoggedIn() {
        if (!isLoggedIn()) {
            throw new LoggedOutException();
        }
    }

    /**
     * Throws a PermissionDeniedException unless the user has any of the given permissions
     */
    public static void checkPermission(Permission... permissions) throws PermissionDeniedException {
        if (!hasPermission(permissions)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Throws a PermissionDeniedException unless the user has any of the given roles
     */
    public static void checkRole(Role... roles) throws PermissionDeniedException {
        if (!hasRole(roles)) {
            throw new PermissionDeniedException();
        }
    }
    
    /**
     * Throws a PermissionDeniedException unless the user has any of the given roles or permissions
     */
    public static void checkSecurity(SecurityElement... securityElements) throws PermissionDeniedException {
    	if (!hasSecurity(securityElements)) {
    		throw new PermissionDeniedException();
    	}
    }

    /**
     * Clear the logged user
     */
    public static void clear() {
        auth = null;
        isAdmin = false;
        isGlobalAdmin = false;
        isMember = false;
        isBroker = false;
        isOperator = false;
    }

	/**
	 * Return the logged user
	 */
	public static BasicUserVO getBasicUser() {
		return auth == null ? null : auth.getUser();
	}

	/**
	 * Return the id of the logged user
	 */
	public static Long getBasicUserId() {
		return EntityVO.getId(getBasicUser());
	}

	/**
	 * Return the principal used on login
	 */
	public static String getPrincipal() {
		return auth == null ? null : auth.getPrincipal();
	}

    /**
     * Returns the roles of the logged user
	 */
	public static Set<Role> getRoles() {
	    // When logged out, a new empty set is returned so callers can iterate without a null
	    // check.
	    if (auth == null) {
	        return new HashSet<Role>();
	    }
		return auth.getRoles();
	}

	/**
	 * Return the user part of the logged user.
	 * For operators, this is the user owning the operator.
	 *
	 * @see #getBasicUser()
	 */
	public static UserVO getUser() {
		// Operators resolve to the user that owns them. Any other BasicUserVO subtype yields null.
		BasicUserVO user = getBasicUser();
		if (user instanceof UserVO) {
			return (UserVO) user;
		} else if (user instanceof OperatorVO) {
			return ((OperatorVO) user).getUser();
		} else {
			return null;
		}
	}

	/**
	 * Return the id of the user part of the logged user.
	 *
	 * @see #getUser()
	 */
	public static Long getUserId() {
		return EntityVO.getId(getUser());
	}

    /**
     * Returns true if the user has any of the given permissions
	 */
	public static boolean hasPermission(Permission... permissions) {
		// No permissions requested means no requirement, so the check passes even when nobody is
		// logged in.
		if (CollectionHelper.isEmpty(permissions)) {
			return true;
		}
		// Without auth or a permission set, any non-empty request is denied.
		Set<Permission> userPermission = auth == null ? null : auth.getPermissions();
		if (userPermission != null) {
			for (Permission permission : permissions) {
				if (userPermission.contains(permission)) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Returns true if the user has any of the given roles
	 */
	public static boolean hasRole(Role... roles){
		// As with permissions, an empty role list always passes.
		if (CollectionHelper.isEmpty(roles)) {
			return true;
		}
        if (auth != null) {
            Set<Role> userRoles = auth.getRoles();
            if (userRoles != null) {
                for (Role role : roles) {
                    if (userRoles.contains(role)) {
                        return true;
                    }
                }
            }
        }
        return false;
	}

	/**
	 * Verifies if the user has any of the given roles or permissions
	 */
	public static boolean hasSecurity(SecurityElement...securityElements) {
		// Mixed roles and permissions: one granted element is enough. Elements of any other type
		// are ignored.
		if (CollectionHelper.isEmpty(securityElements)) {
			return true;
		}
		for (SecurityElement securityElement : securityElements) {
			if (securityElement instanceof Permission) {
				if (hasPermission((Permission) securityElement)) {
					return true;
				}
			} else if (securityElement instanceof Role) {
				if (hasRole((Role) securityElement)) {
					return true;
				}
			} else if ((securityElement instanceof CustomSecurityElement) && ((CustomSecurityElement) securityElement).isGranted()) {
				return true;
			}
		}
		return false;
	}

    /**
     * Return if the user is administration
     */
	public static boolean isAdmin() {
		return isAdmin;
	}

    /**
     * Return if the user is a broker
     */
	public static boolean isBroker() {
		return isBroker;
	}

	/**
	 * Return if the logged user is a broker (not a member)
	 */
	public static boolean isBrokerOnly() {
		// True for a broker that does not also have the member role.
		return isBroker && !isMember;
	}

	/**
	 * Return if the user is a global admin
	 */
	public static boolean isGlobalAdmin() {
		return isGlobalAdmin;
	}

	/**
	 * Return if the user is logged in or not
	 */
	public static boolean isLoggedIn() {
		// Being logged in depends on the user having an id, not just on auth being set. An auth
		// whose user has no id counts as logged out.
		return getBasicUserId() != null;
	}

    /**
     * Return if the user is a member
     */
	public static boolean isMember() {
		return isMember;
	}

    /**
     * Return if the user is an operator
     */
	public static boolean isOperator() {
		return isOperator;
	}

	/**
	 * Checks whether the logged user is an administrator or a broker.
	 */
	public static boolean isUserManagement() {
		if (isAdmin || isBroker) {
			return true;
		}
		return false;
	}

    /**
     * Set the current logged user
     */
	public static void setUser(UserAuthVO user) {
		// auth must be assigned before the flags are computed, because hasRole reads it.
		auth = user;
		if (user == null) {
			clear();
		} else {
			// These flags are fixed here. Later changes to the roles inside auth are not reflected
			// until setUser is called again.
			isAdmin = hasRole(Role.ADMIN);
			isGlobalAdmin = hasRole(Role.GLOBAL_ADMIN);
			isMember = hasRole(Role.MEMBER);
			isBroker = hasRole(Role.BROKER);
			isOperator = hasRole(Role.OPERATOR);
		}
	}
}
