/*
 * Holds the settings the contact info section is built from: edit and privacy flags, a maximum
 * count, a list of CustomFieldDetailedVO and a single ContactInfoDTO. Unlike the address and phone
 * settings, it has no required flag and no separate configuration object; it carries the custom
 * field list instead.
 */
package org.alnovel.server.model.users.users;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;

/**
 * VO classes with the data necessary to build the contect infos tab in the profile
 */
public class UserProfileContactInfosData implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean edit;

    private boolean managePrivacy;

    /**
     * The count stays at the int default of zero until set, and any value is stored as given with
     * no range check.
     */
    private int maxContactInfos;

    private List<CustomFieldDetailedVO> customFields;

    private ContactInfoDTO contactInfo;

    public ContactInfoDTO getContactInfo() {
        return contactInfo;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public int getMaxContactInfos() {
        return maxContactInfos;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isManagePrivacy() {
        return managePrivacy;
    }

    public void setContactInfo(final ContactInfoDTO contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    public void setManagePrivacy(final boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    public void setMaxContactInfos(final int maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }
}
