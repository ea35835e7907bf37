/*
 * Run parameters for an operation on a contact. Adds a ContactVO property named contact to the
 * operation, form values and paging inherited from RunCustomOperationDTO.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.users.contacts.ContactVO;

/**
 * The parameters to run a custom operation for a contact.
 */
public class RunContactCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the name contact, the same name as in RunContactCustomOperationDataParams. This shared
     * name is what lets copyPropertiesTo pair the two properties.
     */
    public static final BasicProperty<ContactVO, RunContactCustomOperationDTO> CONTACT = new BasicProperty<ContactVO, RunContactCustomOperationDTO>(
            "contact", ContactVO.class, RunContactCustomOperationDTO.class);

    public RunContactCustomOperationDTO() {
    }

    /**
     * Creates a bean with the given property set
     */
    public <T> RunContactCustomOperationDTO(final Property<T, ? super RunContactCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public ContactVO getContact() {
        return get(CONTACT);
    }

    public void setContact(final ContactVO contact) {
        set(CONTACT, contact);
    }
}
