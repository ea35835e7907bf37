/*
 * Gathers what is shown about one user's passwords: the user, a list of PasswordData, the send
 * mediums and the input description for a confirmation password. It is a plain Serializable holder
 * whose fields are set and read directly.
 */
package org.alnovel.model.access.passwords;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.SendMedium;

/**
 * Data of the passwords of a user.
 */
public class UserPasswordsData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A PasswordInputDTO that describes how the confirmation password is entered, kept apart from
     * the entries in passwords.
     */
    private PasswordInputDTO confirmationPasswordInput;
    private List<PasswordData> passwords;
    /**
     * A List, unlike the Set used for one-time password mediums in PasswordInputDTO, so order is
     * kept and the type does not exclude duplicates.
     */
    private List<SendMedium> sendMediums;
    private BasicUserVO user;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public List<PasswordData> getPasswords() {
        return passwords;
    }

    public List<SendMedium> getSendMediums() {
        return sendMediums;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setPasswords(final List<PasswordData> passwords) {
        this.passwords = passwords;
    }

    public void setSendMediums(final List<SendMedium> sendMediums) {
        this.sendMediums = sendMediums;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }
}
