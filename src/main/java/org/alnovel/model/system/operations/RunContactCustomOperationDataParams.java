/*
 * Adds the contact, as a ContactVO named contact, to the parameters that identify an operation to
 * run. Name and type match RunContactCustomOperationDTO.CONTACT, so copyPropertiesTo can carry the
 * contact across.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contacts.ContactVO;

/**
 * Identifies a custom operation to run for a contact.
 */
public class RunContactCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactVO, RunContactCustomOperationDataParams> CONTACT = new BasicProperty<ContactVO, RunContactCustomOperationDataParams>(
            "contact", ContactVO.class, RunContactCustomOperationDataParams.class);

    public ContactVO getContact() {
        return get(CONTACT);
    }

    public void setContact(final ContactVO contact) {
        set(CONTACT, contact);
    }
}
