/*
 * Models a transfer type as an internal named entity with references to its source and destination
 * account types, under the from and to JSON keys. equals requires the inherited values and both
 * references to match, hashCode mixes the same values, and toString nests the parent's text ahead
 * of the two references. TransferTypeWithCurrency extends this class and builds on these three
 * methods through its super calls.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Reference to a transfer type
 */
@ApiModel(description = "Reference to a transfer type")
public class TransferType extends InternalNamedEntity implements RestModel {

    public static final String FROM = "from";
    public static final String TO = "to";

    /**
     * Both ends are null until set; equals treats a missing end on both sides as a match.
     */
    private EntityReference from = null;
    private EntityReference to = null;

    /**
     * The source account type
     */
    @ApiModelProperty(value = "The source account type")
    @JsonProperty(FROM)
    public EntityReference getFrom() {
        return from;
    }

    public void setFrom(EntityReference from) {
        this.from = from;
    }

    /**
     * The destination account type
     */
    @ApiModelProperty(value = "The destination account type")
    @JsonProperty(TO)
    public EntityReference getTo() {
        return to;
    }

    public void setTo(EntityReference to) {
        this.to = to;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferType)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TransferType transferType = (TransferType) o;
        // Direction matters: a type from A to B does not equal one from B to A, since from is
        // compared only with from and to only with to.
        return Objects.equals(this.from, transferType.from) &&
                Objects.equals(this.to, transferType.to);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), from, to);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferType {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    from: ").append(toIndentedString(from)).append("\n");
        sb.append("    to: ").append(toIndentedString(to)).append("\n");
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
