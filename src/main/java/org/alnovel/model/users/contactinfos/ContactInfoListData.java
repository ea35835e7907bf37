/*
 * Bundles a user's contact informations with the custom field definitions for their values, a
 * numeric limit and two permission flags. Values go through the inherited Bean get and set, keyed
 * by the static descriptors. The list properties use ListProperty and the scalar ones use
 * BasicProperty.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * Data for listing the contact informations of a user.
 */
public class ContactInfoListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<ContactInfoVO, ContactInfoListData> CONTACT_INFOS = new ListProperty<ContactInfoVO, ContactInfoListData>("contactInfos",
            ContactInfoVO.class, ContactInfoListData.class);
    public static final ListProperty<CustomFieldDetailedVO, ContactInfoListData> CUSTOM_FIELDS = new ListProperty<CustomFieldDetailedVO, ContactInfoListData>("customFields",
            CustomFieldDetailedVO.class, ContactInfoListData.class);
    /**
     * This property is declared with a trailing 0 and is read through the primitive
     * getMaxContactInfo. This class only stores it and never checks it against the size of
     * contactInfos.
     */
    public static final BasicProperty<Integer, ContactInfoListData> MAX_CONTACT_INFO = new BasicProperty<Integer, ContactInfoListData>("maxContactInfo",
            Integer.class, ContactInfoListData.class, 0);
    /**
     * The two flags are stored separately. This class never sets either one from the other or from
     * maxContactInfo.
     */
    public static final BasicProperty<Boolean, ContactInfoListData> CAN_CREATE = new BasicProperty<Boolean, ContactInfoListData>("canCreate", Boolean.class,
            ContactInfoListData.class, false);
    public static final BasicProperty<Boolean, ContactInfoListData> CAN_MANAGE = new BasicProperty<Boolean, ContactInfoListData>("canManage", Boolean.class,
            ContactInfoListData.class, false);

    public List<ContactInfoVO> getContactInfos() {
        return get(CONTACT_INFOS);
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    /**
     * Unboxes the stored Integer, so a null from get would throw NullPointerException.
     */
    public int getMaxContactInfo() {
        return get(MAX_CONTACT_INFO);
    }

    /**
     * Unboxes the stored Boolean, so the same null rule applies as for getMaxContactInfo.
     */
    public boolean isCanCreate() {
        return get(CAN_CREATE);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public void setCanCreate(final boolean canCreate) {
        set(CAN_CREATE, canCreate);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setContactInfos(final List<ContactInfoVO> contactInfos) {
        set(CONTACT_INFOS, contactInfos);
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public void setMaxContactInfo(final int maxContactInfo) {
        set(MAX_CONTACT_INFO, maxContactInfo);
    }
}
