/*
 * Declares a getter and setter pair for each of eleven string address parts, so address entities,
 * value objects and DTOs can all be handled through one type.
 */
package org.alnovel.model.users.addresses;

/**
 * The fields of an address, shared by address entities, value objects and DTOs.
 */
public interface IAddress {

    String getAddressLine1();

    String getAddressLine2();

    /**
     * Every part is a String, including building number, zip and PO box, so this type enforces no
     * numeric format.
     */
    String getBuildingNumber();

    String getCity();

    String getComplement();

    String getCountry();

    String getNeighborhood();

    String getPoBox();

    String getRegion();

    String getStreet();

    String getZip();

    void setAddressLine1(String addressLine1);

    void setAddressLine2(String addressLine2);

    void setBuildingNumber(String buildingNumber);

    void setCity(String city);

    void setComplement(String complement);

    void setCountry(String country);

    void setNeighborhood(String neighborhood);

    void setPoBox(String poBox);

    void setRegion(String region);

    void setStreet(String street);

    void setZip(String zip);
}
