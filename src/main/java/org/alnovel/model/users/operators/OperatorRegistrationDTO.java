/*
 * Adds to OperatorDTO the fields that registration needs: the operator group, lists of mobile and
 * land-line phones, password entries, and a switch to skip the activation e-mail. It also
 * implements BasicUserRegistrationDTO, so shared registration code can handle it through that
 * interface. Every field is a Bean property under a static constant, and each getter or setter
 * touches only its own key.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.BasicUserRegistrationDTO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;

/**
 * Holds the fields used to register an operator.
 */
public class OperatorRegistrationDTO extends OperatorDTO implements BasicUserRegistrationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * One OperatorGroupVO per registration, with no trailing default argument, so getGroup may
     * yield null until a group is set.
     */
    public static final BasicProperty<OperatorGroupVO, OperatorRegistrationDTO> GROUP = new BasicProperty<OperatorGroupVO, OperatorRegistrationDTO>("group",
            OperatorGroupVO.class, OperatorRegistrationDTO.class);
    /**
     * Mobile and land-line phones are separate Lists of their own DTO types. The setters pass the
     * given list to set unchanged.
     */
    public static final ListProperty<MobilePhoneDTO, OperatorRegistrationDTO> MOBILE_PHONES = new ListProperty<MobilePhoneDTO, OperatorRegistrationDTO>("mobilePhones",
            MobilePhoneDTO.class, OperatorRegistrationDTO.class);
    public static final ListProperty<LandLinePhoneDTO, OperatorRegistrationDTO> LAND_LINE_PHONES = new ListProperty<LandLinePhoneDTO, OperatorRegistrationDTO>("landLinePhones",
            LandLinePhoneDTO.class, OperatorRegistrationDTO.class);
    /**
     * The list may hold more than one PasswordRegistrationDTO, and this class sets no limit on its
     * size.
     */
    public static final ListProperty<PasswordRegistrationDTO, OperatorRegistrationDTO> PASSWORDS = new ListProperty<PasswordRegistrationDTO, OperatorRegistrationDTO>("passwords",
            PasswordRegistrationDTO.class, OperatorRegistrationDTO.class);
    /**
     * Declared with a trailing false. isSkipActivationEmail unboxes the stored Boolean into a
     * primitive.
     */
    public static final BasicProperty<Boolean, OperatorRegistrationDTO> SKIP_ACTIVATION_EMAIL = new BasicProperty<Boolean, OperatorRegistrationDTO>("skipActivationEmail",
            Boolean.class, OperatorRegistrationDTO.class, false);

    public OperatorGroupVO getGroup() {
        return get(GROUP);
    }

    public List<LandLinePhoneDTO> getLandLinePhones() {
        return get(LAND_LINE_PHONES);
    }

    public List<MobilePhoneDTO> getMobilePhones() {
        return get(MOBILE_PHONES);
    }

    public List<PasswordRegistrationDTO> getPasswords() {
        return get(PASSWORDS);
    }

    public boolean isSkipActivationEmail() {
        return get(SKIP_ACTIVATION_EMAIL);
    }

    public void setGroup(final OperatorGroupVO group) {
        set(GROUP, group);
    }

    public void setLandLinePhones(final List<LandLinePhoneDTO> landLinePhones) {
        set(LAND_LINE_PHONES, landLinePhones);
    }

    public void setMobilePhones(final List<MobilePhoneDTO> mobilePhones) {
        set(MOBILE_PHONES, mobilePhones);
    }

    public void setPasswords(final List<PasswordRegistrationDTO> passwords) {
        set(PASSWORDS, passwords);
    }

    public void setSkipActivationEmail(final boolean skipActivationEmail) {
        set(SKIP_ACTIVATION_EMAIL, skipActivationEmail);
    }
}
