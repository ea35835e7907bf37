package org.alnovel.impl.access;

import java.util.Collection;

import org.alnovel.model.access.PermissionDeniedException;

/**
 * Information for a called permission check
 */
public interface PermissionCheck {

	/**
	 * Check if the permission is granted
	 * @throws PermissionDeniedException If the permission is not granted
	 */
	void check() throws PermissionDeniedException;

	/**
	 * Returns if the permission is granted
	 */
	boolean granted();

	/**
	 * Set the value for the annotation
	 */
	PermissionCheck value(Object value);

	/**
	 * Set a multiple value for the annotation
	 */
	PermissionCheck values(Collection<?> value);
}
