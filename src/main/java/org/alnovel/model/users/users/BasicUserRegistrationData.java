package org.alnovel.model.users.users;

import java.util.List;

/**
 * Data for registering a user or operator, including the passwords.
 */
public interface BasicUserRegistrationData extends SimpleBasicUserRegistrationData {

    /**
     * The password types offered at registration; the entered values go in
     * BasicUserRegistrationDTO.
     */
    List<PasswordRegistrationData> getPasswordsData();

    void setPasswordsData(List<PasswordRegistrationData> passwordsData);
}
