/*
 * Gathers what a form needs to create or edit a contact information: a phone configuration,
 * addresses, an image, custom field definitions and custom operations. As an EntityData typed by
 * ContactInfoDTO, it pairs these options with the DTO that the form fills in. Each value is stored
 * through the inherited get and set, keyed by the static property descriptors.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;

/**
 * Data for creating or editing a contact information.
 */
public class ContactInfoData extends EntityData<ContactInfoDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * The nested PhoneConfigurationData is kept as one property rather than being flattened into
     * this class.
     */
    public static final BasicProperty<PhoneConfigurationData, ContactInfoData> PHONE_CONFIGURATION = new BasicProperty<PhoneConfigurationData, ContactInfoData>("phoneConfiguration",
            PhoneConfigurationData.class, ContactInfoData.class);
    /**
     * Holds UserAddressVO entries, the same type as the single address property of ContactInfoDTO.
     */
    public static final ListProperty<UserAddressVO, ContactInfoData> ADDRESSES = new ListProperty<UserAddressVO, ContactInfoData>("addresses", UserAddressVO.class,
            ContactInfoData.class);
    /**
     * Holds a ContactInfoImageVO, the same type as the image property of both ContactInfoDTO and
     * ContactInfoVO.
     */
    public static final BasicProperty<ContactInfoImageVO, ContactInfoData> IMAGE = new BasicProperty<ContactInfoImageVO, ContactInfoData>("image",
            ContactInfoImageVO.class, ContactInfoData.class);
    /**
     * Holds detailed field definitions, while the DTO carries only the values, in its customValues
     * list.
     */
    public static final ListProperty<CustomFieldDetailedVO, ContactInfoData> CUSTOM_FIELDS = new ListProperty<CustomFieldDetailedVO, ContactInfoData>("customFields",
            CustomFieldDetailedVO.class, ContactInfoData.class);
    /**
     * Has the same element type as the customOperations list of ContactInfoVO.
     */
    public static final ListProperty<CustomOperationVO, ContactInfoData> CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, ContactInfoData>("customOperations",
            CustomOperationVO.class, ContactInfoData.class);

    public List<UserAddressVO> getAddresses() {
        return get(ADDRESSES);
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public ContactInfoImageVO getImage() {
        return get(IMAGE);
    }

    public PhoneConfigurationData getPhoneConfiguration() {
        return get(PHONE_CONFIGURATION);
    }

    public void setAddresses(final List<UserAddressVO> addresses) {
        set(ADDRESSES, addresses);
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setImage(final ContactInfoImageVO image) {
        set(IMAGE, image);
    }

    public void setPhoneConfiguration(final PhoneConfigurationData phoneConfiguration) {
        set(PHONE_CONFIGURATION, phoneConfiguration);
    }
}
