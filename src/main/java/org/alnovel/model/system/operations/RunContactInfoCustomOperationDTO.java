/*
 * Run parameters for an operation on a contact information. Adds a ContactInfoVO property named
 * contactInfo to what RunCustomOperationDTO already holds.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.users.contactinfos.ContactInfoVO;

/**
 * The parameters to run a custom operation for a contact information.
 */
public class RunContactInfoCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The name contactInfo and the ContactInfoVO type match
     * RunContactInfoCustomOperationDataParams.CONTACT_INFO. copyPropertiesTo relies on this match
     * when it pairs properties by name.
     */
    public static final BasicProperty<ContactInfoVO, RunContactInfoCustomOperationDTO> CONTACT_INFO = new BasicProperty<ContactInfoVO, RunContactInfoCustomOperationDTO>(
            "contactInfo", ContactInfoVO.class, RunContactInfoCustomOperationDTO.class);

    public RunContactInfoCustomOperationDTO() {
    }

    /**
     * Creates a bean with the given property set
     */
    public <T> RunContactInfoCustomOperationDTO(final Property<T, ? super RunContactInfoCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public ContactInfoVO getContactInfo() {
        return get(CONTACT_INFO);
    }

    public void setContactInfo(final ContactInfoVO contactInfo) {
        set(CONTACT_INFO, contactInfo);
    }
}
