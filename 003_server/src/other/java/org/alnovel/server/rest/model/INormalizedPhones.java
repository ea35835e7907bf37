/*
 * Declares one normalized mobile number and one normalized land-line number, each held as a plain
 * String getter and setter pair.
 */
package org.alnovel.server.rest.model;

public interface INormalizedPhones extends RestModel {

    public String getNormalizedMobilePhone();
    public void setNormalizedMobilePhone(String normalizedMobilePhone);
    

    public String getNormalizedLandLinePhone();
    public void setNormalizedLandLinePhone(String normalizedLandLinePhone);
}
