/*
 * Spring service for the possible values of contact info fields. The generic value logic comes
 * from the base class, which gets the field and value entity classes and the query root in the
 * constructor. Only the network scoping is added here.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.entities.users.QContactInfoFieldPossibleValue;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class ContactInfoFieldPossibleValueServiceImpl extends
        BaseCustomFieldPossibleValueServiceImpl<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue>
        implements ContactInfoFieldPossibleValueServiceLocal {

    public ContactInfoFieldPossibleValueServiceImpl() {
        super(ContactInfoField.class, ContactInfoFieldPossibleValue.class, QContactInfoFieldPossibleValue.contactInfoFieldPossibleValue);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // A value is scoped through its owning field's network, the same path the category service
        // uses.
        networkPathRegistry.register($.field().network());
    }

}
