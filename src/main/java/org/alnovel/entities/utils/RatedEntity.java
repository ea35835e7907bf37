package org.alnovel.entities.utils;

import java.util.Date;

/**
 * A rate holds from the emission date until the expiration date.
 */
public interface RatedEntity {
    /**
     * The date in wich the rate came to be valid
     */
    public Date getEmissionDate();

    /**
     * The date in which the rate stopped being valid.
     */
    public Date getExpirationDate();

    public void setEmissionDate(Date emissionDate);

    public void setExpirationDate(Date expirationDate);
}
