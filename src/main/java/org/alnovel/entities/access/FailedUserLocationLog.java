package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Log of a failed attempt to locate a user
 */
@Entity
@DiscriminatorValue("FAILED_USER_LOCATION")
public class FailedUserLocationLog extends UserFailedActionLog {

    /**
     * Adds no columns; rows differ only by the FAILED_USER_LOCATION subclass value.
     */
    private static final long serialVersionUID = 5687125042332128481L;
}
