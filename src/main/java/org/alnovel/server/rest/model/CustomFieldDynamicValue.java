/*
 * Represents one selectable value of a dynamic custom field: the internal value, the label shown
 * to users, and whether it is the default. It has no parent model, so equals, hashCode and
 * toString cover exactly these three fields, each starting null.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents a single possible value of a dynamic custom field
 */
@ApiModel(description = "Represents a single possible value of a dynamic custom field")
public class CustomFieldDynamicValue implements RestModel {

    public static final String VALUE = "value";
    public static final String LABEL = "label";
    public static final String DEFAULT_VALUE = "defaultValue";

    /**
     * equals compares this separately from the label, so two entries with the same value but
     * different labels are unequal.
     */
    private String value = null;
    private String label = null;
    /**
     * Boxed Boolean: null means the flag was not given, which equals treats as distinct from
     * false; nothing here keeps several values from all claiming to be the default.
     */
    private Boolean defaultValue = null;

    /**
     * The internal value
     **/
    @ApiModelProperty(value = "The internal value")
    @JsonProperty(VALUE)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value displayed to users
     **/
    @ApiModelProperty(value = "The value displayed to users")
    @JsonProperty(LABEL)
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Is this the default value?
     **/
    @ApiModelProperty(value = "Is this the default value?")
    @JsonProperty(DEFAULT_VALUE)
    public Boolean getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof CustomFieldDynamicValue)) {
            return false;
        }
        CustomFieldDynamicValue customFieldDynamicValue = (CustomFieldDynamicValue) o;
        // All three fields must match: value "a" labelled "A" with defaultValue true differs from
        // the same value and label with defaultValue null.
        return Objects.equals(this.value, customFieldDynamicValue.value) &&
                Objects.equals(this.label, customFieldDynamicValue.label) &&
                Objects.equals(this.defaultValue, customFieldDynamicValue.defaultValue);
    }

    @Override
    public int hashCode() {
        // Hash covers the same three fields as equals, so equal entries always hash alike and can
        // serve as set members or map keys while they stay unmodified.
        return Objects.hash(value, label, defaultValue);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomFieldDynamicValue {\n");
        // Each field goes on its own line, and a null field prints as null via toIndentedString.
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    label: ").append(toIndentedString(label)).append("\n");
        sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Skips calling toString on a null field, which would throw NullPointerException.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
