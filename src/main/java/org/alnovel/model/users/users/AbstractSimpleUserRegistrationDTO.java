/*
 * Holds the entries a user submits at registration beyond the profile fields of UserDTO:
 * addresses, mobile and landline phones, uploaded temporary images, and an NFC tag with its
 * challenge. Each is a property on the inherited storage. Phones and addresses are kept as lists,
 * while images are kept as a set.
 */
package org.alnovel.model.users.users;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;

/**
 * Holds the fields used to register a user, besides the profile fields.
 */
public abstract class AbstractSimpleUserRegistrationDTO extends UserDTO implements SimpleBasicUserRegistrationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The addresses, mobile phones and landline phones are held as lists, so the order and any
     * repeated entries are kept as the caller set them.
     */
    public static final ListProperty<UserAddressDTO, AbstractSimpleUserRegistrationDTO> ADDRESSES =
            new ListProperty<UserAddressDTO, AbstractSimpleUserRegistrationDTO>("addresses", UserAddressDTO.class, AbstractSimpleUserRegistrationDTO.class);
    public static final ListProperty<MobilePhoneDTO, AbstractSimpleUserRegistrationDTO> MOBILE_PHONES =
            new ListProperty<MobilePhoneDTO, AbstractSimpleUserRegistrationDTO>("mobilePhones", MobilePhoneDTO.class, AbstractSimpleUserRegistrationDTO.class);
    public static final ListProperty<LandLinePhoneDTO, AbstractSimpleUserRegistrationDTO> LAND_LINE_PHONES =
            new ListProperty<LandLinePhoneDTO, AbstractSimpleUserRegistrationDTO>("landLinePhones", LandLinePhoneDTO.class, AbstractSimpleUserRegistrationDTO.class);
    /**
     * A Set, so the uploaded images are held without duplicates, as judged by TempImageVO's
     * equality.
     */
    public static final SetProperty<TempImageVO, AbstractSimpleUserRegistrationDTO> UPLOADED_IMAGES = new SetProperty<TempImageVO, AbstractSimpleUserRegistrationDTO>("uploadedImages",
            TempImageVO.class, AbstractSimpleUserRegistrationDTO.class);
    /**
     * Holds a single NFC tag with its challenge. A registration carries at most one, unlike the
     * lists above.
     */
    public static final BasicProperty<NFCTagWithChallengeDTO, AbstractSimpleUserRegistrationDTO> NFC_TOKEN =
            new BasicProperty<NFCTagWithChallengeDTO, AbstractSimpleUserRegistrationDTO>("nfcToken", NFCTagWithChallengeDTO.class, AbstractSimpleUserRegistrationDTO.class);

    public List<UserAddressDTO> getAddresses() {
        return get(ADDRESSES);
    }

    public List<LandLinePhoneDTO> getLandLinePhones() {
        return get(LAND_LINE_PHONES);
    }

    public List<MobilePhoneDTO> getMobilePhones() {
        return get(MOBILE_PHONES);
    }

    public NFCTagWithChallengeDTO getNfcToken() {
        return get(NFC_TOKEN);
    }

    public Set<TempImageVO> getUploadedImages() {
        return get(UPLOADED_IMAGES);
    }

    public void setAddresses(final List<UserAddressDTO> addresses) {
        set(ADDRESSES, addresses);
    }

    public void setLandLinePhones(final List<LandLinePhoneDTO> landLinePhones) {
        set(LAND_LINE_PHONES, landLinePhones);
    }

    public void setMobilePhones(final List<MobilePhoneDTO> mobilePhones) {
        set(MOBILE_PHONES, mobilePhones);
    }

    public void setNfcToken(final NFCTagWithChallengeDTO nfcToken) {
        set(NFC_TOKEN, nfcToken);
    }

    public void setUploadedImages(final Set<TempImageVO> uploadedImages) {
        set(UPLOADED_IMAGES, uploadedImages);
    }
}
