/*
 * Describes how address input is configured: a useMap flag plus lists naming which address fields
 * are enabled and which are required. AddressBasicData and AddressConfigurationForUserRegistration
 * both extend it. Their equals, hashCode and toString call into the versions here before handling
 * their own fields. Jackson reads and writes the three properties through the annotated getters
 * and setters.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the address configuration
 */
@ApiModel(description = "Contains the address configuration")
public class AddressConfiguration implements RestModel {

    public static final String USE_MAP = "useMap";
    public static final String ENABLED_FIELDS = "enabledFields";
    public static final String REQUIRED_FIELDS = "requiredFields";

    /**
     * A Boolean rather than a boolean, so null is a third, unset state. In equals, null and false
     * are unequal.
     */
    private Boolean useMap = null;
    /**
     * Both lists start empty rather than null, so a fresh instance serializes as empty arrays and
     * callers can add entries without a null check. A setter can still replace either list with
     * null.
     */
    private List<AddressFieldEnum> enabledFields = new ArrayList<>();
    private List<AddressFieldEnum> requiredFields = new ArrayList<>();

    /**
     * Is the map used for addresses?
     **/
    @ApiModelProperty(value = "Is the map used for addresses?")
    @JsonProperty(USE_MAP)
    public Boolean getUseMap() {
        return useMap;
    }

    public void setUseMap(Boolean useMap) {
        this.useMap = useMap;
    }

    /**
     * The enabled address fields
     **/
    @ApiModelProperty(value = "The enabled address fields")
    @JsonProperty(ENABLED_FIELDS)
    public List<AddressFieldEnum> getEnabledFields() {
        // Returns the stored list itself, so adding or removing entries through it changes this
        // object and its hash.
        return enabledFields;
    }

    public void setEnabledFields(List<AddressFieldEnum> enabledFields) {
        // Keeps the caller's list reference without copying it, so later changes the caller makes
        // to that list show up here.
        this.enabledFields = enabledFields;
    }

    /**
     * The required address fields
     **/
    @ApiModelProperty(value = "The required address fields")
    @JsonProperty(REQUIRED_FIELDS)
    public List<AddressFieldEnum> getRequiredFields() {
        return requiredFields;
    }

    public void setRequiredFields(List<AddressFieldEnum> requiredFields) {
        this.requiredFields = requiredFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AddressConfiguration)) {
            return false;
        }
        AddressConfiguration addressConfiguration = (AddressConfiguration) o;
        // List equality depends on order, so two configurations naming the same fields in a
        // different order are not equal. A null list equals only another null list.
        return Objects.equals(this.useMap, addressConfiguration.useMap) &&
                Objects.equals(this.enabledFields, addressConfiguration.enabledFields) &&
                Objects.equals(this.requiredFields, addressConfiguration.requiredFields);
    }

    @Override
    public int hashCode() {
        // There is no parent state to include here. The subclasses combine this hash with their
        // own fields.
        return Objects.hash(useMap, enabledFields, requiredFields);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressConfiguration {\n");
        sb.append("    useMap: ").append(toIndentedString(useMap)).append("\n");
        sb.append("    enabledFields: ").append(toIndentedString(enabledFields)).append("\n");
        sb.append("    requiredFields: ").append(toIndentedString(requiredFields)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null value prints as the word null instead of failing on o.toString().
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
