/*
 * Adds the contact information, as a ContactInfoVO named contactInfo, to the parameters that
 * identify an operation to run. The matching name and type in RunContactInfoCustomOperationDTO let
 * copyPropertiesTo fill it.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contactinfos.ContactInfoVO;

/**
 * Identifies a custom operation to run for a contact information.
 */
public class RunContactInfoCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactInfoVO, RunContactInfoCustomOperationDataParams> CONTACT_INFO = new BasicProperty<ContactInfoVO, RunContactInfoCustomOperationDataParams>(
            "contactInfo", ContactInfoVO.class, RunContactInfoCustomOperationDataParams.class);

    public ContactInfoVO getContactInfo() {
        return get(CONTACT_INFO);
    }

    public void setContactInfo(final ContactInfoVO contactInfo) {
        set(CONTACT_INFO, contactInfo);
    }
}
