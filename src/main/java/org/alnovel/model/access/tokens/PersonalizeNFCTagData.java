/*
 * Holds what is needed to personalize an NFC tag: the password input for confirmation, the token
 * type and the user, in plain serializable fields.
 */
package org.alnovel.model.access.tokens;

import java.io.Serializable;

import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Data to personalize an NFC tag.
 */
public class PersonalizeNFCTagData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Describes the confirmation input, while the password itself is sent as
     * NFCTagPersonalizeDTO's confirmationPassword.
     */
    private PasswordInputDTO confirmationPasswordInput;
    private TokenPrincipalTypeVO tokenType;
    private BasicUserVO user;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public TokenPrincipalTypeVO getTokenType() {
        return tokenType;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setTokenType(final TokenPrincipalTypeVO tokenType) {
        this.tokenType = tokenType;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }
}
