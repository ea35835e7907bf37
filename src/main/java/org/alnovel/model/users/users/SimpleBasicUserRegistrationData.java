/*
 * Lets registration code read the profile field actions and the email-required flag, and set flags
 * and phone data that govern email validation, username generation and whether landline and mobile
 * phones are required or may be created. Email-required is the only setting that can be both
 * written and read back through this contract.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.products.UserProfileFieldActions;

/**
 * Data for registering a user or operator.
 */
public interface SimpleBasicUserRegistrationData {

    List<UserProfileFieldActions> getProfileFieldActions();

    boolean isEmailRequired();

    void setCanCreateLandlinePhone(boolean canCreateLandlinePhone);

    void setCanCreateMobilePhone(boolean canCreateMobilePhone);

    void setEmailRequired(boolean emailRequired);

    void setEmailValidation(boolean emailValidation);

    void setGeneratedUsername(boolean generatedUsername);

    void setLandLinePhoneData(LandLinePhoneData landLinePhoneData);

    void setLandLineRequired(boolean landLineRequired);

    void setMobilePhoneData(MobilePhoneData mobilePhoneData);

    void setMobileRequired(boolean mobileRequired);
}
