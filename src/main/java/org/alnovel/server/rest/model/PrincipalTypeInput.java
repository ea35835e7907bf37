/*
 * Mutable REST model that extends the principal type with the settings a client needs to enter a
 * principal value: a linked custom field, a token type, an input mask, an example and a manual
 * input flag. Some of these apply only to certain kinds according to their descriptions, but no
 * code here checks the kind when a field is set. Each field stays an independent nullable value.
 * equals, hashCode and toString each start from the PrincipalType result and then add these five
 * fields in the same order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Definitions for the input of a principal type
 */
@ApiModel(description = "Definitions for the input of a principal type")
public class PrincipalTypeInput extends PrincipalType implements RestModel {

    public static final String CUSTOM_FIELD = "customField";
    public static final String TOKEN_TYPE = "tokenType";
    public static final String MASK = "mask";
    public static final String EXAMPLE = "example";
    public static final String ALLOW_MANUAL_INPUT = "allowManualInput";

    /**
     * Holds the detailed custom field rather than a reference, so it takes part in equality
     * through CustomFieldDetailed's own equals.
     */
    private CustomFieldDetailed customField = null;
    private TokenTypeEnum tokenType = null;
    /**
     * Stored as given, with no format check in this class.
     */
    private String mask = null;
    private String example = null;
    /**
     * Boxed, so an absent value shown as null is kept apart from an explicit false.
     */
    private Boolean allowManualInput = null;

    /**
     * Only for custom field principal types: the custom field
     */
    @ApiModelProperty(value = "Only for custom field principal types: the custom field")
    @JsonProperty(CUSTOM_FIELD)
    public CustomFieldDetailed getCustomField() {
        return customField;
    }

    public void setCustomField(CustomFieldDetailed customField) {
        this.customField = customField;
    }

    /**
     * Only for token principal types: the token type
     */
    @ApiModelProperty(value = "Only for token principal types: the token type")
    @JsonProperty(TOKEN_TYPE)
    public TokenTypeEnum getTokenType() {
        return tokenType;
    }

    public void setTokenType(TokenTypeEnum tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * The input mask, if any
     */
    @ApiModelProperty(value = "The input mask, if any")
    @JsonProperty(MASK)
    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * An example value
     */
    @ApiModelProperty(value = "An example value")
    @JsonProperty(EXAMPLE)
    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    /**
     * Only for token principal types: whether the value can be typed
     */
    @ApiModelProperty(value = "Only for token principal types: whether the value can be typed")
    @JsonProperty(ALLOW_MANUAL_INPUT)
    public Boolean getAllowManualInput() {
        return allowManualInput;
    }

    public void setAllowManualInput(Boolean allowManualInput) {
        this.allowManualInput = allowManualInput;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PrincipalTypeInput)) {
            return false;
        }
        // PrincipalType.equals in turn checks its own superclass and then the kind, so every
        // inherited level is compared before these five fields.
        if (!super.equals(o)) {
            return false;
        }
        PrincipalTypeInput principalTypeInput = (PrincipalTypeInput) o;
        return Objects.equals(this.customField, principalTypeInput.customField) &&
                Objects.equals(this.tokenType, principalTypeInput.tokenType) &&
                Objects.equals(this.mask, principalTypeInput.mask) &&
                Objects.equals(this.example, principalTypeInput.example) &&
                Objects.equals(this.allowManualInput, principalTypeInput.allowManualInput);
    }

    @Override
    public int hashCode() {
        // Six elements are hashed in order, starting from the full PrincipalType hash; because
        // position sets each element's multiplier, swapping the mask and example values generally
        // changes the result.
        return Objects.hash(super.hashCode(), customField, tokenType, mask, example, allowManualInput);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PrincipalTypeInput {\n");
        // super.toString here is the PrincipalType text, which itself nests its parent's text, so
        // the inherited blocks appear one inside the other, each four spaces further in.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    customField: ").append(toIndentedString(customField)).append("\n");
        sb.append("    tokenType: ").append(toIndentedString(tokenType)).append("\n");
        sb.append("    mask: ").append(toIndentedString(mask)).append("\n");
        sb.append("    example: ").append(toIndentedString(example)).append("\n");
        sb.append("    allowManualInput: ").append(toIndentedString(allowManualInput)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // For the nested PrincipalType text, a line that began with four spaces now begins with
        // eight, and its closing brace now begins with four.
        return o.toString().replace("\n", "\n    ");
    }
}
