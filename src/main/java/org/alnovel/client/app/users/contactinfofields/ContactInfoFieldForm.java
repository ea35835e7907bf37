/*
 * Binds the generic custom-field form to the contact info field types; all behaviour comes from
 * the base form, which receives the field data as given.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;

public class ContactInfoFieldForm extends BaseCustomFieldForm<ContactInfoFieldDTO, ContactInfoFieldData> {

    public ContactInfoFieldForm(final ContactInfoFieldData data) {
        super(data);
    }
}
