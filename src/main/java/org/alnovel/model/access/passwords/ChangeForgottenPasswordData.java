/*
 * Pairs a ChangeForgottenPasswordDTO with the security question text and a generated flag, giving
 * what is needed to set a new password after it was forgotten. Plain fields start as null or
 * false, and the DTO is held by reference.
 */
package org.alnovel.model.access.passwords;

import java.io.Serializable;

/**
 * Data to change a forgotten password.
 */
public class ChangeForgottenPasswordData implements Serializable {

    private static final long serialVersionUID = 1L;

    private ChangeForgottenPasswordDTO changeDTO;
    private boolean generated;
    private String securityQuestion;

    public ChangeForgottenPasswordDTO getChangeDTO() {
        return changeDTO;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public boolean isGenerated() {
        return generated;
    }

    public void setChangeDTO(final ChangeForgottenPasswordDTO changeDTO) {
        this.changeDTO = changeDTO;
    }

    public void setGenerated(final boolean generated) {
        this.generated = generated;
    }

    public void setSecurityQuestion(final String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }
}
