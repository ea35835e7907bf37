/*
 * Binds the base security for custom field possible values to contact custom fields. It gives the
 * base class the contact custom field security and the local contact possible value service to
 * delegate to. The constructor passes the possible value entity class.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.impl.users.ContactCustomFieldPossibleValueServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueServiceSecurity;
import org.alnovel.services.users.ContactCustomFieldPossibleValueService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactCustomFieldPossibleValueServiceSecurity
        extends BaseCustomFieldPossibleValueServiceSecurity<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue>
        implements ContactCustomFieldPossibleValueService {

    /**
     * Local contact possible value service returned as the implementation.
     */
    @Autowired
    private ContactCustomFieldPossibleValueServiceLocal adCustomFieldPossibleValueService;
    /**
     * Returned to the base class through getCustomFieldServiceSecurity.
     */
    @Autowired
    private ContactCustomFieldServiceSecurity contactCustomFieldServiceSecurity;

    /**
     * Passes the possible value entity class to the base class.
     */
    public ContactCustomFieldPossibleValueServiceSecurity() {
        super(ContactCustomFieldPossibleValue.class);
    }

    @Override
    protected ContactCustomFieldServiceSecurity getCustomFieldServiceSecurity() {
        return contactCustomFieldServiceSecurity;
    }

    @Override
    protected ContactCustomFieldPossibleValueServiceLocal getImplementation() {
        return adCustomFieldPossibleValueService;
    }
}
