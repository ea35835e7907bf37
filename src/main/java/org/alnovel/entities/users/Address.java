/*
 * Mapped superclass holding the eleven nullable string columns of a postal address behind the
 * IAddress contract; each entity subclass stores them in its own table. Every accessor reads or
 * writes its field directly, with no trimming, validation or formatting, so nulls and empty
 * strings are kept exactly as given.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.users.addresses.IAddress;

/**
 * The fields of a postal address
 */
@MappedSuperclass
public abstract class Address extends BaseEntity implements IAddress {

    private static final long serialVersionUID = -2356852192928579122L;

    /**
     * The free-form address lines and the structured fields, such as street, building number and
     * neighborhood, are independent columns; nothing here derives one from the other.
     */
    @Basic
    @Column(name = "address_line_1")
    private String addressLine1;

    @Basic
    @Column(name = "address_line_2")
    private String addressLine2;

    @Basic
    @Column(name = "building_number")
    private String buildingNumber;

    @Basic
    @Column(name = "city")
    private String city;

    @Basic
    @Column(name = "complement")
    private String complement;

    /**
     * Free text, with no check against any list of country codes.
     */
    @Basic
    @Column(name = "country")
    private String country;

    @Basic
    @Column(name = "neighborhood")
    private String neighborhood;

    @Basic
    @Column(name = "po_box")
    private String poBox;

    @Basic
    @Column(name = "region")
    private String region;

    @Basic
    @Column(name = "street")
    private String street;

    /**
     * A string rather than a number, so leading zeros and letters in postal codes are kept.
     */
    @Basic
    @Column(name = "zip")
    private String zip;

    /**
     * Getters return the stored value as is, including null for a column that was never filled.
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getCity() {
        return city;
    }

    public String getComplement() {
        return complement;
    }

    public String getCountry() {
        return country;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getPoBox() {
        return poBox;
    }

    public String getRegion() {
        return region;
    }

    public String getStreet() {
        return street;
    }

    public String getZip() {
        return zip;
    }

    public void setAddressLine1(final String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(final String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setBuildingNumber(final String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setComplement(final String complement) {
        this.complement = complement;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setNeighborhood(final String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setPoBox(final String poBox) {
        this.poBox = poBox;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }
}
