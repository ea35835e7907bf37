/*
 * Grants access only when the session holds one fixed permission, which is validated when the
 * check is built.
 */
package org.alnovel.impl.access;

import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionUserAccess;

/**
 * Performs a check for general (non-user) permissions
 */
public class GeneralPermissionCheckImpl extends BasePermissionCheckImpl {

	private final Permission permission;

	public GeneralPermissionCheckImpl(boolean optional, boolean requirePermissionAccessNone, AuthHandler authHandler, SessionData sessionData, Permission permission) {
		super(optional, authHandler, sessionData);
		if (permission == null) {
			throw new IllegalArgumentException("Null permission passed to a general permission check");
		}
		// When requirePermissionAccessNone is set, a permission whose user access is anything but
		// NONE is rejected, so only permissions not tied to a user are accepted. A null permission
		// fails earlier regardless of the flag.
		if (requirePermissionAccessNone && permission.getUserAccess() != PermissionUserAccess.NONE) {
			throw new IllegalArgumentException("Attempted to use a permission related to user in a general permission check");
		}
		this.permission = permission;
	}

	@Override
	public boolean granted() {
		return hasPermission(permission);
	}
}
