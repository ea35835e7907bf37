/*
 * Declares the local contract for categories of user custom field possible values, with no members
 * beyond the shared base typed to user fields.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;

public interface UserCustomFieldPossibleValueCategoryServiceLocal extends BaseCustomFieldPossibleValueCategoryServiceLocal<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> {

}
