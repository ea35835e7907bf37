/*
 * Parameters to personalize an NFC tag for a user. They add a challenge string and a confirmation
 * password to the inherited token type, token value and user.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;

/**
 * Parameters to personalize an NFC tag.
 */
public class NFCTagPersonalizeDTO extends TokenActionWithUserDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NFCTagPersonalizeDTO> ALNOVEL_CHALLENGE = new BasicProperty<String, NFCTagPersonalizeDTO>("alnovelChallenge",
            String.class, NFCTagPersonalizeDTO.class);
    /**
     * Kept as a plain String property; PersonalizeNFCTagData instead describes the confirmation
     * input as a PasswordInputDTO.
     */
    public static final BasicProperty<String, NFCTagPersonalizeDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, NFCTagPersonalizeDTO>("confirmationPassword",
            String.class, NFCTagPersonalizeDTO.class);

    public String getAlnovelChallenge() {
        return get(ALNOVEL_CHALLENGE);
    }

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setAlnovelChallenge(final String alnovelChallenge) {
        set(ALNOVEL_CHALLENGE, alnovelChallenge);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }
}
