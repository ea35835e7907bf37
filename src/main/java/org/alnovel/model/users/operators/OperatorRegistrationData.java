/*
 * Extends OperatorData with what a registration form needs. This covers switches for a generated
 * username, e-mail validation and permission to set the activation e-mail, plus create and
 * required flags and form data for each phone kind, and form data for each password. Mobile and
 * land-line settings come as matching triples of a may-create flag, a required flag and one phone
 * data object, and the three are set independently. Values live in the Bean property map under the
 * static constants, and each accessor touches one key only.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.users.BasicUserRegistrationData;
import org.alnovel.model.users.users.PasswordRegistrationData;

/**
 * Data for registering an operator.
 */
public class OperatorRegistrationData extends OperatorData implements BasicUserRegistrationData {

    private static final long serialVersionUID = 1L;

    /**
     * Every Boolean property here is declared with a trailing false. Each is exposed through a
     * primitive boolean getter, which unboxes what get returns.
     */
    public static final BasicProperty<Boolean, OperatorRegistrationData> GENERATED_USERNAME = new BasicProperty<Boolean, OperatorRegistrationData>("generatedUsername",
            Boolean.class, OperatorRegistrationData.class, false);
    public static final BasicProperty<Boolean, OperatorRegistrationData> EMAIL_VALIDATION = new BasicProperty<Boolean, OperatorRegistrationData>("emailValidation",
            Boolean.class, OperatorRegistrationData.class, false);
    /**
     * Its name pairs with SKIP_ACTIVATION_EMAIL on OperatorRegistrationDTO, but nothing in this
     * class links the two values.
     */
    public static final BasicProperty<Boolean, OperatorRegistrationData> ALLOW_SET_SEND_ACTIVATION_EMAIL =
            new BasicProperty<Boolean, OperatorRegistrationData>("allowSetSendActivationEmail", Boolean.class, OperatorRegistrationData.class, false);
    /**
     * CAN_CREATE_MOBILE_PHONE, MOBILE_REQUIRED and MOBILE_PHONE_DATA are independent keys. This
     * class does not enforce that a required phone is also creatable, or that phone data is
     * present when either flag is true.
     */
    public static final BasicProperty<Boolean, OperatorRegistrationData> CAN_CREATE_MOBILE_PHONE = new BasicProperty<Boolean, OperatorRegistrationData>("canCreateMobilePhone",
            Boolean.class, OperatorRegistrationData.class, false);
    public static final BasicProperty<Boolean, OperatorRegistrationData> MOBILE_REQUIRED = new BasicProperty<Boolean, OperatorRegistrationData>("mobileRequired",
            Boolean.class, OperatorRegistrationData.class, false);
    /**
     * Holds a single MobilePhoneData, not a list, whereas OperatorRegistrationDTO takes a List of
     * MobilePhoneDTO.
     */
    public static final BasicProperty<MobilePhoneData, OperatorRegistrationData> MOBILE_PHONE_DATA = new BasicProperty<MobilePhoneData, OperatorRegistrationData>("mobilePhoneData",
            MobilePhoneData.class, OperatorRegistrationData.class);
    /**
     * The key string is canCreateLandlinePhone with a lowercase l, while LAND_LINE_REQUIRED uses
     * landLine. Each name is its own exact key, so renaming either one changes what is stored and
     * read.
     */
    public static final BasicProperty<Boolean, OperatorRegistrationData> CAN_CREATE_LANDLINE_PHONE = new BasicProperty<Boolean, OperatorRegistrationData>("canCreateLandlinePhone",
            Boolean.class, OperatorRegistrationData.class, false);
    public static final BasicProperty<Boolean, OperatorRegistrationData> LAND_LINE_REQUIRED = new BasicProperty<Boolean, OperatorRegistrationData>("landLineRequired",
            Boolean.class, OperatorRegistrationData.class, false);
    /**
     * One LandLinePhoneData object, whose getDto narrows its DTO to LandLinePhoneDTO by a cast.
     */
    public static final BasicProperty<LandLinePhoneData, OperatorRegistrationData> LAND_LINE_PHONE_DATA =
            new BasicProperty<LandLinePhoneData, OperatorRegistrationData>("landLinePhoneData", LandLinePhoneData.class, OperatorRegistrationData.class);
    /**
     * A List of PasswordRegistrationData under the key passwordsData. OperatorRegistrationDTO
     * instead stores PasswordRegistrationDTO entries under the key passwords.
     */
    public static final ListProperty<PasswordRegistrationData, OperatorRegistrationData> PASSWORDS_DATA =
            new ListProperty<PasswordRegistrationData, OperatorRegistrationData>("passwordsData", PasswordRegistrationData.class, OperatorRegistrationData.class);

    public LandLinePhoneData getLandLinePhoneData() {
        return get(LAND_LINE_PHONE_DATA);
    }

    public MobilePhoneData getMobilePhoneData() {
        return get(MOBILE_PHONE_DATA);
    }

    public List<PasswordRegistrationData> getPasswordsData() {
        return get(PASSWORDS_DATA);
    }

    public boolean isAllowSetSendActivationEmail() {
        return get(ALLOW_SET_SEND_ACTIVATION_EMAIL);
    }

    public boolean isCanCreateLandlinePhone() {
        return get(CAN_CREATE_LANDLINE_PHONE);
    }

    public boolean isCanCreateMobilePhone() {
        return get(CAN_CREATE_MOBILE_PHONE);
    }

    public boolean isEmailValidation() {
        return get(EMAIL_VALIDATION);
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

    public void setAllowSetSendActivationEmail(final boolean allowSetSendActivationEmail) {
        set(ALLOW_SET_SEND_ACTIVATION_EMAIL, allowSetSendActivationEmail);
    }

    public void setCanCreateLandlinePhone(final boolean canCreateLandlinePhone) {
        set(CAN_CREATE_LANDLINE_PHONE, canCreateLandlinePhone);
    }

    public void setCanCreateMobilePhone(final boolean canCreateMobilePhone) {
        set(CAN_CREATE_MOBILE_PHONE, canCreateMobilePhone);
    }

    public void setEmailValidation(final boolean emailValidation) {
        set(EMAIL_VALIDATION, emailValidation);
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

    /**
     * Hands the list to set as given, with no check for null or for its size.
     */
    public void setPasswordsData(final List<PasswordRegistrationData> passwordsData) {
        set(PASSWORDS_DATA, passwordsData);
    }
}
