/*
 * Holds the address fields shared by the create and edit payloads. It is abstract, so it only
 * exists through subclasses such as AddressNew and AddressEdit. Every field is a plain property
 * exposed to Jackson under a constant name, with setters that store values unchanged. equals and
 * hashCode cover all fifteen fields, and the subclasses build on both by calling super before
 * checking their own fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Common fields for either creating or editing an address
 */
@ApiModel(description = "Common fields for either creating or editing an address")
public abstract class AddressManage implements RestModel, IAddress {

    public static final String NAME = "name";
    public static final String ADDRESS_LINE1 = "addressLine1";
    public static final String ADDRESS_LINE2 = "addressLine2";
    public static final String STREET = "street";
    public static final String BUILDING_NUMBER = "buildingNumber";
    public static final String COMPLEMENT = "complement";
    public static final String ZIP = "zip";
    public static final String PO_BOX = "poBox";
    public static final String NEIGHBORHOOD = "neighborhood";
    public static final String CITY = "city";
    public static final String REGION = "region";
    public static final String COUNTRY = "country";
    public static final String LOCATION = "location";
    public static final String DEFAULT_ADDRESS = "defaultAddress";
    public static final String HIDDEN = "hidden";

    /**
     * Every field starts null. An object that was never given a value keeps null, so null here
     * means no value was supplied rather than an empty one.
     */
    private String name = null;
    private String addressLine1 = null;
    private String addressLine2 = null;
    private String street = null;
    private String buildingNumber = null;
    private String complement = null;
    private String zip = null;
    private String poBox = null;
    private String neighborhood = null;
    private String city = null;
    private String region = null;
    private String country = null;
    /**
     * location is the only nested object here. equals and hashCode rely on
     * GeographicalCoordinate's own equals and hashCode for it.
     */
    private GeographicalCoordinate location = null;
    /**
     * The two flags are Boolean rather than boolean, so besides true and false they have a third
     * state, null.
     */
    private Boolean defaultAddress = null;
    private Boolean hidden = null;

    /**
     * The address name
     **/
    @ApiModelProperty(value = "The address name")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    /**
     * The value is stored as given, with no trimming or validation, and every setter in this class
     * does the same.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The first line of the descriptive address
     **/
    @ApiModelProperty(value = "The first line of the descriptive address")
    @JsonProperty(ADDRESS_LINE1)
    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    /**
     * The second line of the descriptive address
     **/
    @ApiModelProperty(value = "The second line of the descriptive address")
    @JsonProperty(ADDRESS_LINE2)
    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    /**
     * The street name
     **/
    @ApiModelProperty(value = "The street name")
    @JsonProperty(STREET)
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * The numeric identifier for a land parcel, house, building or other
     **/
    @ApiModelProperty(value = "The numeric identifier for a land parcel, house, building or other")
    @JsonProperty(BUILDING_NUMBER)
    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    /**
     * The complement (like apartment number)
     **/
    @ApiModelProperty(value = "The complement (like apartment number)")
    @JsonProperty(COMPLEMENT)
    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    /**
     * A zip code that identifies a specific geographic (postal) delivery area
     **/
    @ApiModelProperty(value = "A zip code that identifies a specific geographic (postal) delivery area")
    @JsonProperty(ZIP)
    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * The post-office box
     **/
    @ApiModelProperty(value = "The post-office box")
    @JsonProperty(PO_BOX)
    public String getPoBox() {
        return poBox;
    }

    public void setPoBox(String poBox) {
        this.poBox = poBox;
    }

    /**
     * The neighborhood name
     **/
    @ApiModelProperty(value = "The neighborhood name")
    @JsonProperty(NEIGHBORHOOD)
    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    /**
     * The city name
     **/
    @ApiModelProperty(value = "The city name")
    @JsonProperty(CITY)
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The region or state
     **/
    @ApiModelProperty(value = "The region or state")
    @JsonProperty(REGION)
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * The country, represented as 2-letter, uppercase, ISO 3166-1 code
     **/
    @ApiModelProperty(value = "The country, represented as 2-letter, uppercase, ISO 3166-1 code")
    @JsonProperty(COUNTRY)
    public String getCountry() {
        return country;
    }

    /**
     * The country is stored unchanged. The two-letter uppercase ISO 3166-1 form named in the
     * documentation is not enforced by this setter.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The geographical location of the address
     **/
    @ApiModelProperty(value = "The geographical location of the address")
    @JsonProperty(LOCATION)
    public GeographicalCoordinate getLocation() {
        return location;
    }

    /**
     * Keeps the passed reference itself, so later changes to that coordinate object show through
     * this address.
     */
    public void setLocation(GeographicalCoordinate location) {
        this.location = location;
    }

    /**
     * Is this the default address of its owner?
     **/
    @ApiModelProperty(value = "Is this the default address of its owner?")
    @JsonProperty(DEFAULT_ADDRESS)
    public Boolean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(Boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    /**
     * Is the address hidden from other users?
     **/
    @ApiModelProperty(value = "Is the address hidden from other users?")
    @JsonProperty(HIDDEN)
    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof rather than getClass lets this check accept any subclass. AddressNew
        // and AddressEdit narrow it again with their own instanceof tests before calling here.
        if (o == null || !(o instanceof AddressManage)) {
            return false;
        }
        AddressManage addressManage = (AddressManage) o;
        // All fifteen fields are compared with Objects.equals, which treats two nulls as equal. So
        // two fresh instances of the same subclass, with nothing set, compare equal.
        return Objects.equals(this.name, addressManage.name) &&
                Objects.equals(this.addressLine1, addressManage.addressLine1) &&
                Objects.equals(this.addressLine2, addressManage.addressLine2) &&
                Objects.equals(this.street, addressManage.street) &&
                Objects.equals(this.buildingNumber, addressManage.buildingNumber) &&
                Objects.equals(this.complement, addressManage.complement) &&
                Objects.equals(this.zip, addressManage.zip) &&
                Objects.equals(this.poBox, addressManage.poBox) &&
                Objects.equals(this.neighborhood, addressManage.neighborhood) &&
                Objects.equals(this.city, addressManage.city) &&
                Objects.equals(this.region, addressManage.region) &&
                Objects.equals(this.country, addressManage.country) &&
                Objects.equals(this.location, addressManage.location) &&
                Objects.equals(this.defaultAddress, addressManage.defaultAddress) &&
                Objects.equals(this.hidden, addressManage.hidden);
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, in declaration order. Objects.hash
        // multiplies by 31 per position, so swapping two values changes the hash. A field added to
        // only one of equals and hashCode would break their contract.
        return Objects.hash(name, addressLine1, addressLine2, street, buildingNumber, complement, zip, poBox, neighborhood, city, region, country, location, defaultAddress, hidden);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header names AddressManage as literal text, even when toString runs for a subclass.
        // Subclasses print their own header and nest this block beneath it.
        sb.append("class AddressManage {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    addressLine1: ").append(toIndentedString(addressLine1)).append("\n");
        sb.append("    addressLine2: ").append(toIndentedString(addressLine2)).append("\n");
        sb.append("    street: ").append(toIndentedString(street)).append("\n");
        sb.append("    buildingNumber: ").append(toIndentedString(buildingNumber)).append("\n");
        sb.append("    complement: ").append(toIndentedString(complement)).append("\n");
        sb.append("    zip: ").append(toIndentedString(zip)).append("\n");
        sb.append("    poBox: ").append(toIndentedString(poBox)).append("\n");
        sb.append("    neighborhood: ").append(toIndentedString(neighborhood)).append("\n");
        sb.append("    city: ").append(toIndentedString(city)).append("\n");
        sb.append("    region: ").append(toIndentedString(region)).append("\n");
        sb.append("    country: ").append(toIndentedString(country)).append("\n");
        sb.append("    location: ").append(toIndentedString(location)).append("\n");
        sb.append("    defaultAddress: ").append(toIndentedString(defaultAddress)).append("\n");
        sb.append("    hidden: ").append(toIndentedString(hidden)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null. Otherwise each newline is followed by four spaces, so
        // nested coordinates line up.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
