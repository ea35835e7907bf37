/*
 * Mutable REST model for a kind of user identification that extends the internal named entity with
 * a kind value, exposed as JSON "kind". equals and hashCode first take the inherited result and
 * then add the kind, and toString nests the inherited text above the kind line. As a result, both
 * the inherited fields and the kind decide identity.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A type of user identification
 */
@ApiModel(description = "A type of user identification")
public class PrincipalType extends InternalNamedEntity implements RestModel {

    public static final String KIND = "kind";

    private PrincipalTypeKind kind = null;

    /**
     * The principal type kind
     */
    @ApiModelProperty(value = "The principal type kind")
    @JsonProperty(KIND)
    public PrincipalTypeKind getKind() {
        return kind;
    }

    public void setKind(PrincipalTypeKind kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PrincipalType)) {
            return false;
        }
        // Checked before the kind, so two types with the same kind but different inherited fields
        // are unequal.
        if (!super.equals(o)) {
            return false;
        }
        PrincipalType principalType = (PrincipalType) o;
        return Objects.equals(this.kind, principalType.kind);
    }

    @Override
    public int hashCode() {
        // The superclass hash is the first element, so the result is 31 * (31 + superHash) +
        // kindHash, with 0 used for a null kind.
        return Objects.hash(super.hashCode(), kind);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PrincipalType {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // A null kind prints as "null", so an unset kind is visible in logs.
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
