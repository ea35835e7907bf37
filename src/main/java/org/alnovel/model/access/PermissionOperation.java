package org.alnovel.model.access;

import org.alnovel.utils.HasMessageKey;

/**
 * An operation shown as an option in a product, which is granted by a {@link Permission}.
 */
public interface PermissionOperation extends HasMessageKey {
}
