package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A record owned by the system
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemRecord extends Record {

    /**
     * Adds no fields. Only the "SYSTEM" discriminator sets it apart from other records.
     */
    private static final long serialVersionUID = 8099185183200255430L;
}
