/*
 * Run data for an operation on a contact, together with all the settings of
 * RunCustomOperationData. The contact is stored as ContactDetailedVO, a different type from the
 * ContactVO that the DTO and data params carry under the same name.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contacts.ContactDetailedVO;

/**
 * Data for running a custom operation for a contact.
 */
public class RunContactCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactDetailedVO, RunContactCustomOperationData> CONTACT = new BasicProperty<ContactDetailedVO, RunContactCustomOperationData>(
            "contact", ContactDetailedVO.class, RunContactCustomOperationData.class);

    public ContactDetailedVO getContact() {
        return get(CONTACT);
    }

    public void setContact(final ContactDetailedVO contact) {
        set(CONTACT, contact);
    }
}
