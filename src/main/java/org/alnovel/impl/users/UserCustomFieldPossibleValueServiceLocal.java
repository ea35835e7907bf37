/*
 * Declares the local contract for possible values of user custom fields, with no members beyond
 * the shared base.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;

public interface UserCustomFieldPossibleValueServiceLocal extends BaseCustomFieldPossibleValueServiceLocal<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue>

{
}
