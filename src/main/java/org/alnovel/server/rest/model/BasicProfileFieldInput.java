/*
 * Describes how a client should enter one basic profile field: which field it is, an optional
 * input mask and an example value. Jackson binds the three values through the annotated getters
 * under the FIELD, MASK and EXAMPLE keys. There is no parent data, so equals and hashCode use only
 * these three fields, and toString prints each one on its own indented line.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Definitions to input a basic profile field
 */
@ApiModel(description = "Definitions to input a basic profile field")
public class BasicProfileFieldInput implements RestModel {

    public static final String FIELD = "field";
    public static final String MASK = "mask";
    public static final String EXAMPLE = "example";

    /**
     * Null until set, and toString then prints "null" for it.
     */
    private BasicProfileFieldEnum field = null;
    /**
     * Mask and example are plain strings with no format check in this class, and a null mask means
     * no mask is given.
     */
    private String mask = null;
    private String example = null;

    /**
     * The basic profile field
     **/
    @ApiModelProperty(value = "The basic profile field")
    @JsonProperty(FIELD)
    public BasicProfileFieldEnum getField() {
        return field;
    }

    public void setField(BasicProfileFieldEnum field) {
        this.field = field;
    }

    /**
     * The input mask, if any
     **/
    @ApiModelProperty(value = "The input mask, if any")
    @JsonProperty(MASK)
    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * An example of the input value
     **/
    @ApiModelProperty(value = "An example of the input value")
    @JsonProperty(EXAMPLE)
    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BasicProfileFieldInput)) {
            return false;
        }
        BasicProfileFieldInput basicProfileFieldInput = (BasicProfileFieldInput) o;
        // All three values must match, with two nulls counting as equal, and the enum field
        // compares by identity.
        return Objects.equals(this.field, basicProfileFieldInput.field) &&
                Objects.equals(this.mask, basicProfileFieldInput.mask) &&
                Objects.equals(this.example, basicProfileFieldInput.example);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values as equals, in the same order, so equal inputs hash alike.
        return Objects.hash(field, mask, example);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicProfileFieldInput {\n");
        sb.append("    field: ").append(toIndentedString(field)).append("\n");
        sb.append("    mask: ").append(toIndentedString(mask)).append("\n");
        sb.append("    example: ").append(toIndentedString(example)).append("\n");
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
        // Example: a mask of "99\n99" prints as "99\n    99", so its second line stays under the
        // label.
        return o.toString().replace("\n", "\n    ");
    }
}
