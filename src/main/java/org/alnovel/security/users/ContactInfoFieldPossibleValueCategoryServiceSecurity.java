/*
 * Exposes the possible value categories of contact info fields behind the generic category
 * security base class. The constructor gives the base class the entity class. The two overridden
 * getters hand it the field-level security bean and the local implementation, which the base class
 * combines when checking and delegating calls.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.users.ContactInfoFieldPossibleValueCategoryServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueCategoryServiceSecurity;
import org.alnovel.security.system.BaseCustomFieldServiceSecurity;
import org.alnovel.services.users.ContactInfoFieldPossibleValueCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactInfoFieldPossibleValueCategoryServiceSecurity
        extends
        BaseCustomFieldPossibleValueCategoryServiceSecurity<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue>
        implements ContactInfoFieldPossibleValueCategoryService {

    /**
     * Field-level security bean for contact info fields, handed to the base class through
     * `getCustomFieldServiceSecurity`.
     */
    @Autowired
    private ContactInfoFieldServiceSecurity              contactCustomFieldServiceSecurity;
    /**
     * Local implementation handed to the base class through `getImplementation`.
     */
    @Autowired
    private ContactInfoFieldPossibleValueCategoryServiceLocal contactCustomFieldPossibleValueCategoryService;

    public ContactInfoFieldPossibleValueCategoryServiceSecurity() {
        // The category entity class is the only constructor argument the base class needs here.
        super(ContactInfoFieldPossibleValueCategory.class);
    }

    @Override
    protected BaseCustomFieldServiceSecurity<?, ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, ?, ?> getCustomFieldServiceSecurity() {
        return contactCustomFieldServiceSecurity;
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> getImplementation() {
        return contactCustomFieldPossibleValueCategoryService;
    }
}
