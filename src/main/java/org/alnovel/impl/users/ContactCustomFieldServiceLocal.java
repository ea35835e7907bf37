/*
 * Internal contract for contact custom field services. It joins the public service with generic
 * CRUD over ContactCustomField and its DTO and data types, takes no creation parameters (Void),
 * and adds list queries, most of them scoped to a user.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.contacts.ContactCustomFieldDTO;
import org.alnovel.model.users.contacts.ContactCustomFieldData;
import org.alnovel.services.users.ContactCustomFieldService;

public interface ContactCustomFieldServiceLocal extends ContactCustomFieldService, CRUDServiceLocal<ContactCustomField, ContactCustomFieldDTO, ContactCustomFieldData, Void> {

    String ATTR_CONTACT = "contact";

    /**
     * Unlike the other list queries it takes no user, so its result cannot vary by user.
     */
    List<ContactCustomField> listAll();

    List<ContactCustomField> listEditable(User user);

    List<ContactCustomField> listEnabled(User user);

    List<ContactCustomField> listInList(User user);

    List<ContactCustomField> listInSearch(User user);

    List<ContactCustomField> listVisible(User user);
}
