/*
 * Pairs the data kept in BaseCustomFieldValue with the full CustomField the value belongs to, as a
 * Jackson-mapped REST model. Equality, hashing and toString each combine the superclass result
 * with the field. Two instances are equal only when both their base data and their field match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Holds detailed information about a custom field value, together with the field
 */
@ApiModel(description = "Holds detailed information about a custom field value, together with the field")
public class CustomFieldValue extends BaseCustomFieldValue implements RestModel {

    public static final String FIELD = "field";

    /**
     * Null until set; toString then prints "field: null".
     */
    private CustomField field = null;

    /**
     * The custom field
     **/
    @ApiModelProperty(value = "The custom field")
    @JsonProperty(FIELD)
    public CustomField getField() {
        return field;
    }

    public void setField(CustomField field) {
        this.field = field;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof CustomFieldValue)) {
            return false;
        }
        // The base value data must match first; only then is the field compared.
        if (!super.equals(o)) {
            return false;
        }
        CustomFieldValue customFieldValue = (CustomFieldValue) o;
        // Relies on CustomField's own equals, so its notion of equality decides this one.
        return Objects.equals(this.field, customFieldValue.field);
    }

    @Override
    public int hashCode() {
        // Uses the same parts as equals, so equal instances hash alike.
        return Objects.hash(super.hashCode(), field);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomFieldValue {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    field: ").append(toIndentedString(field)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Nested text gets four extra spaces per line, so the field's lines sit under "field:".
        return o.toString().replace("\n", "\n    ");
    }
}
