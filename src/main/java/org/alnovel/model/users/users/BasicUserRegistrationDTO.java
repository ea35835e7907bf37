package org.alnovel.model.users.users;

import java.util.List;

/**
 * The fields used to register a user or operator, including the passwords.
 */
public interface BasicUserRegistrationDTO extends SimpleBasicUserRegistrationDTO {

    /**
     * The values entered, one per password type; BasicUserRegistrationData lists which types can
     * be set.
     */
    List<PasswordRegistrationDTO> getPasswords();

    void setPasswords(List<PasswordRegistrationDTO> passwords);
}
