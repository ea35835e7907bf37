/*
 * Describes a type of token as the inherited named-entity data plus a physical type and an
 * optional input mask, in a Jackson-mapped bean. Equality, hashing and the text form combine the
 * parent's result with these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A reference to a token type
 */
@ApiModel(description = "A reference to a token type")
public class TokenType extends InternalNamedEntity implements RestModel {

    public static final String PHYSICAL_TYPE = "physicalType";
    public static final String MASK = "mask";

    /**
     * The physical type is an enum, so equals compares constants; the mask is free text that
     * nothing here validates.
     */
    private PhysicalTokenTypeEnum physicalType = null;
    private String mask = null;

    /**
     * The physical type of tokens of this type
     */
    @ApiModelProperty(value = "The physical type of tokens of this type")
    @JsonProperty(PHYSICAL_TYPE)
    public PhysicalTokenTypeEnum getPhysicalType() {
        return physicalType;
    }

    public void setPhysicalType(PhysicalTokenTypeEnum physicalType) {
        this.physicalType = physicalType;
    }

    /**
     * The input mask for tokens of this type, if any
     */
    @ApiModelProperty(value = "The input mask for tokens of this type, if any")
    @JsonProperty(MASK)
    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TokenType)) {
            return false;
        }
        // The parent's verdict comes first, so two types with the same mask but different
        // inherited fields never match.
        if (!super.equals(o)) {
            return false;
        }
        TokenType tokenType = (TokenType) o;
        return Objects.equals(this.physicalType, tokenType.physicalType) &&
                Objects.equals(this.mask, tokenType.mask);
    }

    @Override
    public int hashCode() {
        // Combining super.hashCode() with both fields keeps equal objects on equal hashes.
        return Objects.hash(super.hashCode(), physicalType, mask);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TokenType {\n");
        // The inherited named-entity text is nested as an indented block ahead of this type's own
        // fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    physicalType: ").append(toIndentedString(physicalType)).append("\n");
        sb.append("    mask: ").append(toIndentedString(mask)).append("\n");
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
        // A null mask or physical type prints as null.
        return o.toString().replace("\n", "\n    ");
    }
}
