package org.alnovel.model.users.users;

/**
 * Data which shows basic profile fields, and so needs how they are entered.
 */
public interface DataWithBasicProfileFields {

    /**
     * The mask of account numbers, when they are enabled
     */
    String getAccountNumberMask();

    /**
     * An example of a mobile phone number
     */
    String getMobilePhoneExample();

    /**
     * The setters let the implementing data be filled with the mask and example before it is
     * shown.
     */
    void setAccountNumberMask(String accountNumberMask);

    void setMobilePhoneExample(String mobilePhoneExample);
}
