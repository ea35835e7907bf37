/*
 * Holds the editable values of a user's public contact information: the owner, an email, phones
 * with an extension, an address, an image, a hidden flag and custom field values. Each value is
 * kept in the inherited NamedEntityDTO property store. It is reached through a static
 * BasicProperty or ListProperty descriptor, which pairs the property name with its type and this
 * class. The email and phone getters implement IContactInfo, and the custom values use
 * CustomFieldValueDTO, the type argument given to ModelWithCustomValues.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Holds the fields of a public contact information of a user, used to create or update it.
 */
public class ContactInfoDTO extends NamedEntityDTO implements IContactInfo, ModelWithCustomValues<CustomFieldValueDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike ContactInfoVO, this input type carries the owning user, so the owner travels with the
     * values when they are sent to create or update.
     */
    public static final BasicProperty<UserVO, ContactInfoDTO> USER = new BasicProperty<UserVO, ContactInfoDTO>("user", UserVO.class, ContactInfoDTO.class);
    public static final BasicProperty<String, ContactInfoDTO> EMAIL = new BasicProperty<String, ContactInfoDTO>("email", String.class, ContactInfoDTO.class);
    public static final BasicProperty<String, ContactInfoDTO> MOBILE_PHONE = new BasicProperty<String, ContactInfoDTO>("mobilePhone", String.class, ContactInfoDTO.class);
    /**
     * The land line phone and its extension are separate string properties. Nothing in this class
     * joins them or checks their format.
     */
    public static final BasicProperty<String, ContactInfoDTO> LAND_LINE_PHONE = new BasicProperty<String, ContactInfoDTO>("landLinePhone", String.class,
            ContactInfoDTO.class);
    public static final BasicProperty<String, ContactInfoDTO> LAND_LINE_EXTENSION = new BasicProperty<String, ContactInfoDTO>("landLineExtension", String.class,
            ContactInfoDTO.class);
    public static final BasicProperty<UserAddressVO, ContactInfoDTO> ADDRESS = new BasicProperty<UserAddressVO, ContactInfoDTO>("address", UserAddressVO.class,
            ContactInfoDTO.class);
    public static final BasicProperty<ContactInfoImageVO, ContactInfoDTO> IMAGE = new BasicProperty<ContactInfoImageVO, ContactInfoDTO>("image",
            ContactInfoImageVO.class, ContactInfoDTO.class);
    /**
     * Unlike the other properties here, this one is declared with a trailing false and is read
     * through the primitive isHidden.
     */
    public static final BasicProperty<Boolean, ContactInfoDTO> HIDDEN = new BasicProperty<Boolean, ContactInfoDTO>("hidden", Boolean.class, ContactInfoDTO.class, false);
    /**
     * Holds CustomFieldValueDTO entries, the input form of custom values. ContactInfoVO keeps
     * CustomFieldValueVO entries instead.
     */
    public static final ListProperty<CustomFieldValueDTO, ContactInfoDTO> CUSTOM_VALUES = new ListProperty<CustomFieldValueDTO, ContactInfoDTO>("customValues",
            CustomFieldValueDTO.class, ContactInfoDTO.class);

    public UserAddressVO getAddress() {
        return get(ADDRESS);
    }

    public List<CustomFieldValueDTO> getCustomValues() {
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

    public UserVO getUser() {
        return get(USER);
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

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setEmail(final String email) {
        set(EMAIL, email);
    }

    /**
     * Autoboxes the primitive argument into the Boolean type of the HIDDEN descriptor.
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

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
