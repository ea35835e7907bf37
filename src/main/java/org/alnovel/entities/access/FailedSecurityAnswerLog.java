package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Log of a wrong answer to the security question
 */
@Entity
@DiscriminatorValue("FAILED_SECURITY_ANSWER")
public class FailedSecurityAnswerLog extends UserFailedActionLog {

    /**
     * Adds no columns; rows differ only by the FAILED_SECURITY_ANSWER subclass value.
     */
    private static final long serialVersionUID = -6279812537354061213L;
}
