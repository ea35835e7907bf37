/*
 * Maps each address field constant to the matching address getter and setter and to the matching
 * DTO and VO property, each through its own switch, so callers can handle address fields
 * generically. Comparisons work on trimmed values with blanks as null: isEquals checks every field
 * constant, while snapshot records only the given fields into an AddressSnapshot. Two snapshots
 * taken before and after an edit are equal exactly when those fields kept their trimmed values. A
 * new field constant needs a case in all four switches, or its getters give null and setValue
 * ignores it.
 */
package org.alnovel.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressVO;
import org.alnovel.model.users.addresses.IAddress;

/**
 * Helper methods to read and write the fields of addresses
 */
public class AddressHelper {

    /**
     * The values of the enabled fields of an address at a given moment, to find out whether they
     * changed
     */
    public static class AddressSnapshot {

        /**
         * Keyed by field, with trimmed values and blanks stored as null; Map equality ignores the
         * insertion order.
         */
        private final Map<AddressFields, String> values;

        /**
         * Only snapshot() creates instances, so every stored value is already trimmed.
         */
        private AddressSnapshot(final Map<AddressFields, String> values) {
            this.values = values;
        }

        @Override
        public boolean equals(final Object obj) {
            // A field mapped to null differs from an absent field, so {CITY=null} is not equal to
            // an empty snapshot; snapshots should be taken with the same field collection.
            return obj instanceof AddressSnapshot && values.equals(((AddressSnapshot) obj).values);
        }

        @Override
        public int hashCode() {
            // Delegates to the map, like equals, so snapshots behave consistently in hash sets and
            // maps.
            return values.hashCode();
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    /**
     * Returns the default value of a field, from the address configuration: the default country
     */
    public static String getDefaultValue(final AddressFields field, final AddressConfigurationData configuration) {
        // COUNTRY is the only field with a default, and a null configuration gives no default.
        if (field == AddressFields.COUNTRY && configuration != null) {
            return configuration.getDefaultCountry();
        }
        return null;
    }

    /**
     * Returns the DTO property of a field
     */
    public static Property<String, AddressDTO> getDTOPropertyForField(final AddressFields field) {
        // The field must not be null, since a switch on a null enum throws NullPointerException.
        switch (field) {
            case ADDRESS_LINE_1:
                return AddressDTO.ADDRESS_LINE_1;
            case ADDRESS_LINE_2:
                return AddressDTO.ADDRESS_LINE_2;
            case STREET:
                return AddressDTO.STREET;
            case BUILDING_NUMBER:
                return AddressDTO.BUILDING_NUMBER;
            case COMPLEMENT:
                return AddressDTO.COMPLEMENT;
            case ZIP:
                return AddressDTO.ZIP;
            case PO_BOX:
                return AddressDTO.PO_BOX;
            case NEIGHBORHOOD:
                return AddressDTO.NEIGHBORHOOD;
            case CITY:
                return AddressDTO.CITY;
            case REGION:
                return AddressDTO.REGION;
            case COUNTRY:
                return AddressDTO.COUNTRY;
            // Reached only by constants without a case above.
            default:
                return null;
        }
    }

    /**
     * Returns the value of a field of the address
     */
    public static String getValue(final AddressFields field, final IAddress address) {
        // A null address reads as null in every field, so a snapshot of it holds null for each
        // requested field.
        if (address == null) {
            return null;
        }
        switch (field) {
            case ADDRESS_LINE_1:
                return address.getAddressLine1();
            case ADDRESS_LINE_2:
                return address.getAddressLine2();
            case STREET:
                return address.getStreet();
            case BUILDING_NUMBER:
                return address.getBuildingNumber();
            case COMPLEMENT:
                return address.getComplement();
            case ZIP:
                return address.getZip();
            case PO_BOX:
                return address.getPoBox();
            case NEIGHBORHOOD:
                return address.getNeighborhood();
            case CITY:
                return address.getCity();
            case REGION:
                return address.getRegion();
            case COUNTRY:
                return address.getCountry();
            default:
                return null;
        }
    }

    /**
     * Returns the VO property of a field
     */
    public static Property<String, AddressVO> getVOPropertyForField(final AddressFields field) {
        switch (field) {
            case ADDRESS_LINE_1:
                return AddressVO.ADDRESS_LINE_1;
            case ADDRESS_LINE_2:
                return AddressVO.ADDRESS_LINE_2;
            case STREET:
                return AddressVO.STREET;
            case BUILDING_NUMBER:
                return AddressVO.BUILDING_NUMBER;
            case COMPLEMENT:
                return AddressVO.COMPLEMENT;
            case ZIP:
                return AddressVO.ZIP;
            case PO_BOX:
                return AddressVO.PO_BOX;
            case NEIGHBORHOOD:
                return AddressVO.NEIGHBORHOOD;
            case CITY:
                return AddressVO.CITY;
            case REGION:
                return AddressVO.REGION;
            case COUNTRY:
                return AddressVO.COUNTRY;
            default:
                return null;
        }
    }

    /**
     * Whether both addresses have the same value in every field
     */
    public static boolean isEquals(final IAddress address1, final IAddress address2) {
        // When either address is null, they are equal only if both are null.
        if (address1 == null || address2 == null) {
            return address1 == address2;
        }
        for (final AddressFields field : AddressFields.values()) {
            // Values are trimmed and blanks become null, so " Main St" equals "Main St" and "  "
            // equals null; all constants are compared, enabled or not.
            if (!ObjectHelper.equalsOrBothNull(StringHelper.trimToNull(getValue(field, address1)), StringHelper.trimToNull(getValue(field, address2)))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isRequired(final Collection<AddressFields> requiredFields, final AddressFields field) {
        // A null collection means that no field is required.
        return requiredFields != null && requiredFields.contains(field);
    }

    /**
     * Returns the label of a field. The first address line is labelled as the address when the
     * second line is not enabled.
     */
    public static MessageKey resolveKey(final Collection<AddressFields> enabledFields, final AddressFields field) {
        // With enabled fields {ADDRESS_LINE_1, CITY}, the first line gets the ADDRESS label; with
        // {ADDRESS_LINE_1, ADDRESS_LINE_2}, it keeps its own key; a null collection also gives
        // ADDRESS.
        if (field == AddressFields.ADDRESS_LINE_1 && (enabledFields == null || !enabledFields.contains(AddressFields.ADDRESS_LINE_2))) {
            return UsersKeys.Addresses.ADDRESS;
        }
        return field.getMessageKey();
    }

    /**
     * Sets the value of a field of the address
     */
    public static void setValue(final AddressFields field, final IAddress address, final String value) {
        // Unlike getValue, a null address is not checked here, and the value is stored as given,
        // without trimming.
        switch (field) {
            case ADDRESS_LINE_1:
                address.setAddressLine1(value);
                break;
            case ADDRESS_LINE_2:
                address.setAddressLine2(value);
                break;
            case STREET:
                address.setStreet(value);
                break;
            case BUILDING_NUMBER:
                address.setBuildingNumber(value);
                break;
            case COMPLEMENT:
                address.setComplement(value);
                break;
            case ZIP:
                address.setZip(value);
                break;
            case PO_BOX:
                address.setPoBox(value);
                break;
            case NEIGHBORHOOD:
                address.setNeighborhood(value);
                break;
            case CITY:
                address.setCity(value);
                break;
            case REGION:
                address.setRegion(value);
                break;
            case COUNTRY:
                address.setCountry(value);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the values of the given fields of the address
     */
    public static AddressSnapshot snapshot(final Collection<AddressFields> fields, final IAddress address) {
        // Keeps the order of the given fields, which shows in toString; a field repeated in the
        // collection keeps a single entry.
        final Map<AddressFields, String> values = new LinkedHashMap<AddressFields, String>();
        // A null collection gives an empty snapshot.
        if (fields != null) {
            for (final AddressFields field : fields) {
                values.put(field, StringHelper.trimToNull(getValue(field, address)));
            }
        }
        return new AddressSnapshot(values);
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private AddressHelper() {
    }
}
