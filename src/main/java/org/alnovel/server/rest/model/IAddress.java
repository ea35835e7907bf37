/*
 * Declares the postal address properties that implementing REST models expose as getter and setter
 * pairs. They run from free-form address lines through street-level parts up to city, region and
 * country, and all of them are Strings apart from one geographical location.
 */
package org.alnovel.server.rest.model;

public interface IAddress extends RestModel {

    public String getAddressLine1();
    public void setAddressLine1(String addressLine1);
    

    public String getAddressLine2();
    public void setAddressLine2(String addressLine2);
    

    public String getStreet();
    public void setStreet(String street);
    

    public String getBuildingNumber();
    public void setBuildingNumber(String buildingNumber);
    

    public String getComplement();
    public void setComplement(String complement);
    

    public String getZip();
    public void setZip(String zip);
    

    public String getPoBox();
    public void setPoBox(String poBox);
    

    public String getNeighborhood();
    public void setNeighborhood(String neighborhood);
    

    public String getCity();
    public void setCity(String city);
    

    public String getRegion();
    public void setRegion(String region);
    

    public String getCountry();
    public void setCountry(String country);
    

    /**
     * The location is the only property typed as a GeographicalCoordinate, so an address can carry
     * a map point alongside its text parts.
     */
    public GeographicalCoordinate getLocation();
    public void setLocation(GeographicalCoordinate location);
}
