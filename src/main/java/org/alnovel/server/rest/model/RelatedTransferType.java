/*
 * Adds to the inherited named-entity state a reference to the account type on the other side of
 * the transfer type. That reference is bound to the JSON key named by RELATED. Equality, hashing
 * and the text form each start from the superclass result and then add the related reference.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A transfer type, related to a given account type
 */
@ApiModel(description = "A transfer type, related to a given account type")
public class RelatedTransferType extends InternalNamedEntity implements RestModel {

    public static final String RELATED = "related";

    private EntityReference related = null;

    /**
     * The account type on the other side of the transfer type
     */
    @ApiModelProperty(value = "The account type on the other side of the transfer type")
    @JsonProperty(RELATED)
    public EntityReference getRelated() {
        return related;
    }

    public void setRelated(EntityReference related) {
        this.related = related;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The superclass comparison must pass before the references are checked, so equal
        // references with different inherited state still give false.
        if (o == null || !(o instanceof RelatedTransferType)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RelatedTransferType relatedTransferType = (RelatedTransferType) o;
        return Objects.equals(this.related, relatedTransferType.related);
    }

    @Override
    public int hashCode() {
        // Puts the superclass hash in first, so it stays in step with equals.
        return Objects.hash(super.hashCode(), related);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RelatedTransferType {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    related: ").append(toIndentedString(related)).append("\n");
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
        // Only continuation lines are indented, so "a\nb" becomes "a\n    b"; a null value prints
        // as the literal text null.
        return o.toString().replace("\n", "\n    ");
    }
}
