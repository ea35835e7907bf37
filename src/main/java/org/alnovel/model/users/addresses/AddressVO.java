/*
 * Value object for an address with the same eleven string fields as AddressDTO, from the two
 * address lines to country, each behind its own static property descriptor. Getters and setters
 * read and write through the get and set inherited from EntityVO. The descriptors are typed to
 * AddressVO, so they are distinct from the AddressDTO ones even where the property names are
 * equal.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * Value object for an address.
 */
public class AddressVO extends EntityVO implements IAddress {

    private static final long serialVersionUID = 1L;

    /**
     * Property names match AddressFields internal names, for example addressLine1 for
     * ADDRESS_LINE_1, so a name from AddressFields.internalName() identifies the property here.
     */
    public static final BasicProperty<String, AddressVO> ADDRESS_LINE_1 = new BasicProperty<String, AddressVO>("addressLine1", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> ADDRESS_LINE_2 = new BasicProperty<String, AddressVO>("addressLine2", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> STREET = new BasicProperty<String, AddressVO>("street", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> BUILDING_NUMBER = new BasicProperty<String, AddressVO>("buildingNumber", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> COMPLEMENT = new BasicProperty<String, AddressVO>("complement", String.class, AddressVO.class);
    /**
     * ZIP, PO_BOX, NEIGHBORHOOD, CITY, REGION and COUNTRY each have their own AddressQueryField,
     * while the five fields above share ADDRESS.
     */
    public static final BasicProperty<String, AddressVO> ZIP = new BasicProperty<String, AddressVO>("zip", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> PO_BOX = new BasicProperty<String, AddressVO>("poBox", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> NEIGHBORHOOD = new BasicProperty<String, AddressVO>("neighborhood", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> CITY = new BasicProperty<String, AddressVO>("city", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> REGION = new BasicProperty<String, AddressVO>("region", String.class, AddressVO.class);
    public static final BasicProperty<String, AddressVO> COUNTRY = new BasicProperty<String, AddressVO>("country", String.class, AddressVO.class);

    /**
     * Getters come in alphabetical order, not in descriptor order.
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
     * Each setter stores the value as given, including null, with no check.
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
