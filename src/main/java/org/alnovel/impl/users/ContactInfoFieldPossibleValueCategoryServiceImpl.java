/*
 * Spring service for the categories that group possible values of contact info fields. The generic
 * category logic comes from the base class, which gets the field and category entity classes and
 * the query root in the constructor. Only the network scoping is added here.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.entities.users.QContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class ContactInfoFieldPossibleValueCategoryServiceImpl
        extends
        BaseCustomFieldPossibleValueCategoryServiceImpl<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValueCategory>
        implements ContactInfoFieldPossibleValueCategoryServiceLocal {

    public ContactInfoFieldPossibleValueCategoryServiceImpl() {
        super(ContactInfoField.class, ContactInfoFieldPossibleValueCategory.class,
                QContactInfoFieldPossibleValueCategory.contactInfoFieldPossibleValueCategory);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // A category has no network of its own, so it is scoped through its owning field's
        // network.
        networkPathRegistry.register($.field().network());
    }

}
