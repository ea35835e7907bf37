/*
 * Internal contract for contact info field possible values, binding the generic value contract to
 * the contact info field, category and value types.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;

public interface ContactInfoFieldPossibleValueServiceLocal
        extends
        BaseCustomFieldPossibleValueServiceLocal<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {

}
