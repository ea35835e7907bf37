/*
 * Bundles a SetSecurityQuestionDTO with the list of labelled security questions it may be chosen
 * from. Both are plain fields, and setSecurityQuestions keeps a reference to the given list.
 */
package org.alnovel.model.access.passwords;

import java.io.Serializable;
import java.util.List;

/**
 * Data to set the security question.
 */
public class SetSecurityQuestionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private SetSecurityQuestionDTO dto;
    private List<SecurityQuestionVO> securityQuestions;

    public SetSecurityQuestionDTO getDto() {
        return dto;
    }

    public List<SecurityQuestionVO> getSecurityQuestions() {
        return securityQuestions;
    }

    public void setDto(final SetSecurityQuestionDTO dto) {
        this.dto = dto;
    }

    public void setSecurityQuestions(final List<SecurityQuestionVO> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }
}
