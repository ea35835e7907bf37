/*
 * Declares the phone lists, password entries and activation-email switch that a new basic user
 * carries, so that implementing REST models expose each of them as a getter and setter pair.
 */
package org.alnovel.server.rest.model;

import java.util.List;

public interface IBasicUserNew extends RestModel {

    public List<PhoneNew> getMobilePhones();
    public void setMobilePhones(List<PhoneNew> mobilePhones);
    

    public List<PhoneNew> getLandLinePhones();
    public void setLandLinePhones(List<PhoneNew> landLinePhones);
    

    public List<PasswordRegistration> getPasswords();
    public void setPasswords(List<PasswordRegistration> passwords);
    

    public Boolean getSkipActivationEmail();
    public void setSkipActivationEmail(Boolean skipActivationEmail);
}
