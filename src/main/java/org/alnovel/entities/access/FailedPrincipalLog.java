package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Log of a login attempt with a principal that does not match any user
 */
@Entity
@DiscriminatorValue("FAILED_PRINCIPAL")
public class FailedPrincipalLog extends GuestFailedActionLog {

    /**
     * Adds no columns; rows differ from other logs only by the FAILED_PRINCIPAL subclass value.
     */
    private static final long serialVersionUID = 3580852199698147065L;
}
