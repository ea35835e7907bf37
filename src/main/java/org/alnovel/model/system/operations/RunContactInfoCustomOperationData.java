/*
 * Run data for an operation on a contact information, together with all the settings of
 * RunCustomOperationData. The contact information is held as ContactInfoDetailedVO under the name
 * contactInfo, while the DTO and data params use ContactInfoVO under that same name.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;

/**
 * Data for running a custom operation for a contact information.
 */
public class RunContactInfoCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactInfoDetailedVO, RunContactInfoCustomOperationData> CONTACT_INFO = new BasicProperty<ContactInfoDetailedVO, RunContactInfoCustomOperationData>(
            "contactInfo", ContactInfoDetailedVO.class, RunContactInfoCustomOperationData.class);

    public ContactInfoDetailedVO getContactInfo() {
        return get(CONTACT_INFO);
    }

    public void setContactInfo(final ContactInfoDetailedVO contactInfo) {
        set(CONTACT_INFO, contactInfo);
    }
}
