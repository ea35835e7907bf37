/*
 * Declares an email address, a mobile number, a land-line number and an extension for that land
 * line, each as a String getter and setter pair for REST models.
 */
package org.alnovel.server.rest.model;

public interface IContactInfo extends RestModel {

    public String getEmail();
    public void setEmail(String email);
    

    public String getMobilePhone();
    public void setMobilePhone(String mobilePhone);
    

    public String getLandLinePhone();
    public void setLandLinePhone(String landLinePhone);
    

    public String getLandLineExtension();
    public void setLandLineExtension(String landLineExtension);
}
