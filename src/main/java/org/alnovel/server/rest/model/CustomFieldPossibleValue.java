/*
 * Holds one selectable value of an enumerated custom field as a bean that Jackson reads and writes
 * through the annotated getters, under the keys held in the three constants. Swagger annotations
 * describe each property for the API model. Equality, hashing and printing first defer to the
 * Entity superclass and then add the value, internal name and category. A field added here must
 * therefore be added to all three methods.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents a single possible value of an enumerated custom field
 */
@ApiModel(description = "Represents a single possible value of an enumerated custom field")
public class CustomFieldPossibleValue extends Entity implements RestModel {

    public static final String VALUE = "value";
    public static final String INTERNAL_NAME = "internalName";
    public static final String CATEGORY = "category";

    /**
     * Each field starts as null, so a key absent from the JSON leaves its field null.
     */
    private String value = null;
    private String internalName = null;
    private EntityReference category = null;

    /**
     * The displayed value
     **/
    @ApiModelProperty(value = "The displayed value")
    @JsonProperty(VALUE)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The internal name of the value
     **/
    @ApiModelProperty(value = "The internal name of the value")
    @JsonProperty(INTERNAL_NAME)
    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    /**
     * The category of the value, if any
     **/
    @ApiModelProperty(value = "The category of the value, if any")
    @JsonProperty(CATEGORY)
    public EntityReference getCategory() {
        return category;
    }

    public void setCategory(EntityReference category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A subclass instance passes the instanceof test; the comparison then goes on to the
        // superclass part.
        if (o == null || !(o instanceof CustomFieldPossibleValue)) {
            return false;
        }
        // The Entity part is compared first, and a mismatch there returns false before the three
        // fields here are looked at.
        if (!super.equals(o)) {
            return false;
        }
        CustomFieldPossibleValue customFieldPossibleValue = (CustomFieldPossibleValue) o;
        // Objects.equals counts two nulls as equal, so two values that both lack a category can
        // still be equal.
        return Objects.equals(this.value, customFieldPossibleValue.value) &&
                Objects.equals(this.internalName, customFieldPossibleValue.internalName) &&
                Objects.equals(this.category, customFieldPossibleValue.category);
    }

    @Override
    public int hashCode() {
        // The superclass hash is mixed in first, matching equals, which also checks the superclass
        // part.
        return Objects.hash(super.hashCode(), value, internalName, category);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomFieldPossibleValue {\n");
        // The superclass text sits inside these braces, with each of its line breaks pushed in by
        // four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    internalName: ").append(toIndentedString(internalName)).append("\n");
        sb.append("    category: ").append(toIndentedString(category)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null prints as the word null instead of throwing; for example, a missing category
        // shows as "category: null".
        if (o == null) {
            return "null";
        }
        // Each line break gains four spaces, so a nested "class X {\n    a: 1\n}" prints as "class
        // X {\n        a: 1\n    }" under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
