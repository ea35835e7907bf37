/*
 * Abstract base for address data sent to create or update an address, with eleven string fields
 * from the two address lines through country. Each field has a static property descriptor whose
 * name equals what AddressFields.internalName() returns for the matching constant, so a constant
 * found by findByInternalName points at the same property name here. Getters and setters read and
 * write through the inherited get and set, and the class implements IAddress.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;

/**
 * Holds the fields of an address, used to create or update it.
 */
public abstract class AddressDTO extends EntityDTO implements IAddress {

    private static final long serialVersionUID = 1L;

    /**
     * Property names match AddressFields internal names one to one; for example STREET uses
     * street, as AddressFields.STREET.internalName() does, so renaming one here without the other
     * breaks that match.
     */
    public static final BasicProperty<String, AddressDTO> ADDRESS_LINE_1 = new BasicProperty<String, AddressDTO>("addressLine1", String.class, AddressDTO.class);
    public static final BasicProperty<String, AddressDTO> ADDRESS_LINE_2 = new BasicProperty<String, AddressDTO>("addressLine2", String.class, AddressDTO.class);
    /**
     * STREET, BUILDING_NUMBER and COMPLEMENT, with the two address lines, are the fields
     * AddressFields links to AddressQueryField.ADDRESS.
     */
    public static final BasicProperty<String, AddressDTO> STREET = new BasicProperty<String, AddressDTO>("street", String.class, AddressDTO.class);
    public static final BasicProperty<String, AddressDTO> BUILDING_NUMBER = new BasicProperty<String, AddressDTO>("buildingNumber", String.class, AddressDTO.class);
    public static final BasicProperty<String, AddressDTO> COMPLEMENT = new BasicProperty<String, AddressDTO>("complement", String.class, AddressDTO.class);
    /**
     * ZIP and PO_BOX are strings, so leading zeros and letters are kept as entered.
     */
    public static final BasicProperty<String, AddressDTO> ZIP = new BasicProperty<String, AddressDTO>("zip", String.class, AddressDTO.class);
    public static final BasicProperty<String, AddressDTO> PO_BOX = new BasicProperty<String, AddressDTO>("poBox", String.class, AddressDTO.class);
    public static final BasicProperty<String, AddressDTO> NEIGHBORHOOD = new BasicProperty<String, AddressDTO>("neighborhood", String.class, AddressDTO.class);
    public static final BasicProperty<String, AddressDTO> CITY = new BasicProperty<String, AddressDTO>("city", String.class, AddressDTO.class);
    public static final BasicProperty<String, AddressDTO> REGION = new BasicProperty<String, AddressDTO>("region", String.class, AddressDTO.class);
    /**
     * COUNTRY is a plain string, like AddressConfigurationData.DEFAULT_COUNTRY.
     */
    public static final BasicProperty<String, AddressDTO> COUNTRY = new BasicProperty<String, AddressDTO>("country", String.class, AddressDTO.class);

    /**
     * Getters are listed alphabetically, not in descriptor order; each returns the value under its
     * descriptor.
     */
    public String getAddressLine1() {
        return get(ADDRESS_LINE_1);
    }

    public String getAddressLine2() {
        return get(ADDRESS_LINE_2);
    }

    public String getBuildingNumber() {
        return get(BUILDING_NUMBER);
    }

    public String getCity() {
        return get(CITY);
    }

    public String getComplement() {
        return get(COMPLEMENT);
    }

    public String getCountry() {
        return get(COUNTRY);
    }

    public String getNeighborhood() {
        return get(NEIGHBORHOOD);
    }

    public String getPoBox() {
        return get(PO_BOX);
    }

    public String getRegion() {
        return get(REGION);
    }

    public String getStreet() {
        return get(STREET);
    }

    public String getZip() {
        return get(ZIP);
    }

    /**
     * Setters store the given value under the matching descriptor with no validation or trimming.
     */
    public void setAddressLine1(final String addressLine1) {
        set(ADDRESS_LINE_1, addressLine1);
    }

    public void setAddressLine2(final String addressLine2) {
        set(ADDRESS_LINE_2, addressLine2);
    }

    public void setBuildingNumber(final String buildingNumber) {
        set(BUILDING_NUMBER, buildingNumber);
    }

    public void setCity(final String city) {
        set(CITY, city);
    }

    public void setComplement(final String complement) {
        set(COMPLEMENT, complement);
    }

    public void setCountry(final String country) {
        set(COUNTRY, country);
    }

    public void setNeighborhood(final String neighborhood) {
        set(NEIGHBORHOOD, neighborhood);
    }

    public void setPoBox(final String poBox) {
        set(PO_BOX, poBox);
    }

    public void setRegion(final String region) {
        set(REGION, region);
    }

    public void setStreet(final String street) {
        set(STREET, street);
    }

    public void setZip(final String zip) {
        set(ZIP, zip);
    }
}
