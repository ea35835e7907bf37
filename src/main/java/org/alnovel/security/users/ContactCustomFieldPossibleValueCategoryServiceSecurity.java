/*
 * Binds the base security for custom field possible value categories to contact custom fields. It
 * supplies two collaborators to the base class. The contact custom field security is returned from
 * getCustomFieldServiceSecurity. The local contact category service is returned as the
 * implementation the base delegates to. The constructor passes the category entity class to the
 * base.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.users.ContactCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueCategoryServiceSecurity;
import org.alnovel.security.system.BaseCustomFieldServiceSecurity;
import org.alnovel.services.users.ContactCustomFieldPossibleValueCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactCustomFieldPossibleValueCategoryServiceSecurity
        extends BaseCustomFieldPossibleValueCategoryServiceSecurity<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue>
        implements ContactCustomFieldPossibleValueCategoryService {

    /**
     * Contact custom field security that the base class reaches through
     * getCustomFieldServiceSecurity.
     */
    @Autowired
    private ContactCustomFieldServiceSecurity contactCustomFieldServiceSecurity;
    /**
     * Local category service handed to the base class as its implementation.
     */
    @Autowired
    private ContactCustomFieldPossibleValueCategoryServiceLocal contactCustomFieldPossibleValueCategoryService;

    /**
     * Passes the category entity class to the base class.
     */
    public ContactCustomFieldPossibleValueCategoryServiceSecurity() {
        super(ContactCustomFieldPossibleValueCategory.class);
    }

    @Override
    protected BaseCustomFieldServiceSecurity<?, ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue, ?, ?> getCustomFieldServiceSecurity() {
        return contactCustomFieldServiceSecurity;
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> getImplementation() {
        return contactCustomFieldPossibleValueCategoryService;
    }
}
