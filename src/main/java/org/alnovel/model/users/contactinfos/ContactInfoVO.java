/*
 * Represents a public contact information of a user: an email, phones with an extension and their
 * normalized forms, an address, an image, a hidden flag, custom field values and custom
 * operations. Each value sits in the inherited NamedEntityVO property store. It is reached through
 * a static BasicProperty or ListProperty descriptor that names the property and its type. The
 * email and phone getters implement IContactInfo. Unlike ContactInfoDTO, this class holds no
 * owner; ContactInfoDetailedVO adds one.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * Value object for a public contact information of a user.
 */
public class ContactInfoVO extends NamedEntityVO implements IContactInfo {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ContactInfoVO> LAND_LINE_EXTENSION = new BasicProperty<String, ContactInfoVO>("landLineExtension", String.class,
            ContactInfoVO.class);
    public static final BasicProperty<String, ContactInfoVO> EMAIL = new BasicProperty<String, ContactInfoVO>("email", String.class, ContactInfoVO.class);
    public static final BasicProperty<String, ContactInfoVO> MOBILE_PHONE = new BasicProperty<String, ContactInfoVO>("mobilePhone", String.class, ContactInfoVO.class);
    /**
     * The normalized mobile phone is its own property, and setMobilePhone never updates it. Both
     * must be set if the two values are to agree.
     */
    public static final BasicProperty<String, ContactInfoVO> NORMALIZED_MOBILE_PHONE = new BasicProperty<String, ContactInfoVO>("normalizedMobilePhone",
            String.class, ContactInfoVO.class);
    public static final BasicProperty<String, ContactInfoVO> LAND_LINE_PHONE = new BasicProperty<String, ContactInfoVO>("landLinePhone", String.class,
            ContactInfoVO.class);
    /**
     * The same rule applies as for the normalized mobile phone: this is a separate value, and
     * setLandLinePhone leaves it untouched.
     */
    public static final BasicProperty<String, ContactInfoVO> NORMALIZED_LAND_LINE_PHONE = new BasicProperty<String, ContactInfoVO>("normalizedLandLinePhone",
            String.class, ContactInfoVO.class);
    public static final BasicProperty<UserAddressVO, ContactInfoVO> ADDRESS = new BasicProperty<UserAddressVO, ContactInfoVO>("address", UserAddressVO.class,
            ContactInfoVO.class);
    public static final BasicProperty<ContactInfoImageVO, ContactInfoVO> IMAGE = new BasicProperty<ContactInfoImageVO, ContactInfoVO>("image",
            ContactInfoImageVO.class, ContactInfoVO.class);
    /**
     * Declared with a trailing false and read through the primitive isHidden.
     */
    public static final BasicProperty<Boolean, ContactInfoVO> HIDDEN = new BasicProperty<Boolean, ContactInfoVO>("hidden", Boolean.class, ContactInfoVO.class, false);
    /**
     * Holds CustomFieldValueVO entries, while ContactInfoDTO holds CustomFieldValueDTO entries for
     * input.
     */
    public static final ListProperty<CustomFieldValueVO, ContactInfoVO> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, ContactInfoVO>("customValues",
            CustomFieldValueVO.class, ContactInfoVO.class);
    /**
     * A list held for each contact information. ContactInfoDTO declares no such property.
     */
    public static final ListProperty<CustomOperationVO, ContactInfoVO> CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, ContactInfoVO>("customOperations",
            CustomOperationVO.class, ContactInfoVO.class);

    public ContactInfoVO() {
    }

    /**
     * Passes the identifier to NamedEntityVO. The other properties remain unset until their
     * setters run.
     */
    public ContactInfoVO(final Long id) {
        super(id);
    }

    public UserAddressVO getAddress() {
        return get(ADDRESS);
    }

    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public String getEmail() {
        return get(EMAIL);
    }

    public ContactInfoImageVO getImage() {
        return get(IMAGE);
    }

    public String getLandLineExtension() {
        return get(LAND_LINE_EXTENSION);
    }

    public String getLandLinePhone() {
        return get(LAND_LINE_PHONE);
    }

    public String getMobilePhone() {
        return get(MOBILE_PHONE);
    }

    /**
     * Returns the stored normalized value as it is. The value is not derived from
     * getLandLinePhone.
     */
    public String getNormalizedLandLinePhone() {
        return get(NORMALIZED_LAND_LINE_PHONE);
    }

    /**
     * Returns only what setNormalizedMobilePhone stored, with no fallback to getMobilePhone.
     */
    public String getNormalizedMobilePhone() {
        return get(NORMALIZED_MOBILE_PHONE);
    }

    /**
     * Unboxes the stored Boolean, so a null from get would throw NullPointerException.
     */
    public boolean isHidden() {
        return get(HIDDEN);
    }

    public void setAddress(final UserAddressVO address) {
        set(ADDRESS, address);
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setEmail(final String email) {
        set(EMAIL, email);
    }

    /**
     * Autoboxes the primitive argument into the Boolean type of HIDDEN.
     */
    public void setHidden(final boolean hidden) {
        set(HIDDEN, hidden);
    }

    public void setImage(final ContactInfoImageVO image) {
        set(IMAGE, image);
    }

    public void setLandLineExtension(final String landLineExtension) {
        set(LAND_LINE_EXTENSION, landLineExtension);
    }

    public void setLandLinePhone(final String landLinePhone) {
        set(LAND_LINE_PHONE, landLinePhone);
    }

    public void setMobilePhone(final String mobilePhone) {
        set(MOBILE_PHONE, mobilePhone);
    }

    public void setNormalizedLandLinePhone(final String normalizedLandLinePhone) {
        set(NORMALIZED_LAND_LINE_PHONE, normalizedLandLinePhone);
    }

    public void setNormalizedMobilePhone(final String normalizedMobilePhone) {
        set(NORMALIZED_MOBILE_PHONE, normalizedMobilePhone);
    }
}
