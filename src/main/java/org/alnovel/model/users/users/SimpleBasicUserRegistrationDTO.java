package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;

/**
 * The fields used to register a user or operator.
 */
public interface SimpleBasicUserRegistrationDTO {

    /**
     * The getters shared by user and operator registration, so code needing only these fields can
     * accept either type.
     */
    String getEmail();

    List<LandLinePhoneDTO> getLandLinePhones();

    List<MobilePhoneDTO> getMobilePhones();

    String getUsername();
}
