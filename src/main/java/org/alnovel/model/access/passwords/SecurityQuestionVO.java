/*
 * Pairs a SecurityQuestion with a label for showing it, as a plain Serializable object with
 * mutable fields rather than the property constants used by the Bean classes.
 */
package org.alnovel.model.access.passwords;

import java.io.Serializable;

import org.alnovel.model.access.SecurityQuestion;

/**
 * A security question with its label.
 */
public class SecurityQuestionVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields start as null until their setters are called.
     */
    private String label;
    private SecurityQuestion securityQuestion;

    public String getLabel() {
        return label;
    }

    public SecurityQuestion getSecurityQuestion() {
        return securityQuestion;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setSecurityQuestion(final SecurityQuestion securityQuestion) {
        this.securityQuestion = securityQuestion;
    }
}
