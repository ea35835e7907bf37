/*
 * Internal contract for contact info fields, combining the public service with generic CRUD that
 * takes no creation parameters (Void) and adding two list queries.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.services.users.ContactInfoFieldService;

public interface ContactInfoFieldServiceLocal extends ContactInfoFieldService,
        CRUDServiceLocal<ContactInfoField, ContactInfoFieldDTO, ContactInfoFieldData, Void> {

    String ATTR_CONTACT_INFO = "contactInfo";

    List<ContactInfoField> listAll();

    /**
     * Returns the fields that the given user's products allow.
     */
    List<ContactInfoField> listEnabled(User user);
}
