/*
 * Minimal product contract, exposing only the product's Role.
 */
package org.alnovel.entities.users;

import org.alnovel.model.access.Role;

public interface IProduct {
    Role getRole();

}
