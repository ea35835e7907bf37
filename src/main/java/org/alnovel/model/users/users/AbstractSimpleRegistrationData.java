/*
 * Describes what a registration form may show and must require, beyond the UserData it extends. It
 * covers whether the username is generated, whether an address, mobile phone, landline phone or
 * images can be created, and which phones are required, along with the address and phone data and
 * the NFC token types to offer. Each capability flag sits beside its data property as an
 * independent key. Nothing here ties a "can create" flag to its data, or a "required" flag to its
 * "can create" flag, so callers must set them consistently. All boolean keys are built with an
 * extra false argument and read through primitive boolean getters.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneData;

/**
 * Data for registering a user: what can be filled in at registration.
 */
public abstract class AbstractSimpleRegistrationData extends UserData implements SimpleBasicUserRegistrationData {

    private static final long serialVersionUID = 1L;

    /**
     * Only a stored flag. This class does not generate any username.
     */
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> GENERATED_USERNAME = new BasicProperty<Boolean, AbstractSimpleRegistrationData>("generatedUsername",
            Boolean.class, AbstractSimpleRegistrationData.class, false);
    /**
     * The flag and ADDRESS_DATA below are set separately. Setting the data does not turn on the
     * flag.
     */
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_ADDRESS = new BasicProperty<Boolean, AbstractSimpleRegistrationData>("canCreateAddress",
            Boolean.class, AbstractSimpleRegistrationData.class, false);
    public static final BasicProperty<UserAddressData, AbstractSimpleRegistrationData> ADDRESS_DATA =
            new BasicProperty<UserAddressData, AbstractSimpleRegistrationData>("addressData", UserAddressData.class, AbstractSimpleRegistrationData.class);
    /**
     * The mobile phone uses three keys: whether one can be created, whether it is required, and
     * its data. Each is set and read on its own.
     */
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_MOBILE_PHONE =
            new BasicProperty<Boolean, AbstractSimpleRegistrationData>("canCreateMobilePhone", Boolean.class, AbstractSimpleRegistrationData.class, false);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> MOBILE_REQUIRED = new BasicProperty<Boolean, AbstractSimpleRegistrationData>("mobileRequired",
            Boolean.class, AbstractSimpleRegistrationData.class, false);
    public static final BasicProperty<MobilePhoneData, AbstractSimpleRegistrationData> MOBILE_PHONE_DATA =
            new BasicProperty<MobilePhoneData, AbstractSimpleRegistrationData>("mobilePhoneData", MobilePhoneData.class, AbstractSimpleRegistrationData.class);
    /**
     * The key name "canCreateLandlinePhone" uses a different spelling from "landLineRequired" and
     * "landLinePhoneData". Any code that looks these properties up by name must match each
     * spelling exactly.
     */
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_LANDLINE_PHONE =
            new BasicProperty<Boolean, AbstractSimpleRegistrationData>("canCreateLandlinePhone", Boolean.class, AbstractSimpleRegistrationData.class, false);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> LAND_LINE_REQUIRED = new BasicProperty<Boolean, AbstractSimpleRegistrationData>("landLineRequired",
            Boolean.class, AbstractSimpleRegistrationData.class, false);
    public static final BasicProperty<LandLinePhoneData, AbstractSimpleRegistrationData> LAND_LINE_PHONE_DATA =
            new BasicProperty<LandLinePhoneData, AbstractSimpleRegistrationData>("landLinePhoneData", LandLinePhoneData.class, AbstractSimpleRegistrationData.class);
    /**
     * Only a permission flag. The images themselves are held on the DTO side, in
     * AbstractSimpleUserRegistrationDTO's uploaded images.
     */
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_IMAGES = new BasicProperty<Boolean, AbstractSimpleRegistrationData>("canCreateImages",
            Boolean.class, AbstractSimpleRegistrationData.class, false);
    /**
     * The NFC token types offered at registration, kept as a list in the order it was set.
     */
    public static final ListProperty<TokenPrincipalTypeVO, AbstractSimpleRegistrationData> NFC_TOKEN_TYPES =
            new ListProperty<TokenPrincipalTypeVO, AbstractSimpleRegistrationData>("nfcTokenTypes", TokenPrincipalTypeVO.class, AbstractSimpleRegistrationData.class);

    public UserAddressData getAddressData() {
        return get(ADDRESS_DATA);
    }

    public LandLinePhoneData getLandLinePhoneData() {
        return get(LAND_LINE_PHONE_DATA);
    }

    public MobilePhoneData getMobilePhoneData() {
        return get(MOBILE_PHONE_DATA);
    }

    public List<TokenPrincipalTypeVO> getNfcTokenTypes() {
        return get(NFC_TOKEN_TYPES);
    }

    /**
     * Unboxes the stored flag to a primitive boolean. Every is... getter in this class works the
     * same way.
     */
    public boolean isCanCreateAddress() {
        return get(CAN_CREATE_ADDRESS);
    }

    public boolean isCanCreateImages() {
        return get(CAN_CREATE_IMAGES);
    }

    public boolean isCanCreateLandlinePhone() {
        return get(CAN_CREATE_LANDLINE_PHONE);
    }

    public boolean isCanCreateMobilePhone() {
        return get(CAN_CREATE_MOBILE_PHONE);
    }

    public boolean isGeneratedUsername() {
        return get(GENERATED_USERNAME);
    }

    public boolean isLandLineRequired() {
        return get(LAND_LINE_REQUIRED);
    }

    public boolean isMobileRequired() {
        return get(MOBILE_REQUIRED);
    }

    public void setAddressData(final UserAddressData addressData) {
        set(ADDRESS_DATA, addressData);
    }

    public void setCanCreateAddress(final boolean canCreateAddress) {
        set(CAN_CREATE_ADDRESS, canCreateAddress);
    }

    public void setCanCreateImages(final boolean canCreateImages) {
        set(CAN_CREATE_IMAGES, canCreateImages);
    }

    public void setCanCreateLandlinePhone(final boolean canCreateLandlinePhone) {
        set(CAN_CREATE_LANDLINE_PHONE, canCreateLandlinePhone);
    }

    public void setCanCreateMobilePhone(final boolean canCreateMobilePhone) {
        set(CAN_CREATE_MOBILE_PHONE, canCreateMobilePhone);
    }

    public void setGeneratedUsername(final boolean generatedUsername) {
        set(GENERATED_USERNAME, generatedUsername);
    }

    public void setLandLinePhoneData(final LandLinePhoneData landLinePhoneData) {
        set(LAND_LINE_PHONE_DATA, landLinePhoneData);
    }

    public void setLandLineRequired(final boolean landLineRequired) {
        set(LAND_LINE_REQUIRED, landLineRequired);
    }

    public void setMobilePhoneData(final MobilePhoneData mobilePhoneData) {
        set(MOBILE_PHONE_DATA, mobilePhoneData);
    }

    public void setMobileRequired(final boolean mobileRequired) {
        set(MOBILE_REQUIRED, mobileRequired);
    }

    public void setNfcTokenTypes(final List<TokenPrincipalTypeVO> nfcTokenTypes) {
        set(NFC_TOKEN_TYPES, nfcTokenTypes);
    }
}
