package org.alnovel.model.users.users;

import org.alnovel.model.IEntity;

/**
 * Implemented by users and operators, and by the value objects which represent them.
 */
public interface IUser extends IEntity {
}
