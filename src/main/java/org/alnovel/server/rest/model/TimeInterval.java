/*
 * Describes a span of time as a count plus a unit, both nullable, for Jackson to map to and from
 * JSON. The count and the unit are stored separately and are not checked against each other, so
 * any Integer, including zero or a negative, can be paired with any unit value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents a time interval, such as 1 month, 3 weeks, 12 months, etc
 */
@ApiModel(description = "Represents a time interval, such as 1 month, 3 weeks, 12 months, etc")
public class TimeInterval implements RestModel {

    public static final String AMOUNT = "amount";
    public static final String FIELD = "field";

    /**
     * Both parts start null; an interval with only one of them set is still a valid object here.
     */
    private Integer amount = null;
    private TimeFieldEnum field = null;

    /**
     * The amount of time
     */
    @ApiModelProperty(value = "The amount of time")
    @JsonProperty(AMOUNT)
    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    /**
     * The time unit
     */
    @ApiModelProperty(value = "The time unit")
    @JsonProperty(FIELD)
    public TimeFieldEnum getField() {
        return field;
    }

    public void setField(TimeFieldEnum field) {
        this.field = field;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TimeInterval)) {
            return false;
        }
        TimeInterval timeInterval = (TimeInterval) o;
        // Two intervals match only when count and unit both match, so the same length written with
        // a different unit is not equal.
        return Objects.equals(this.amount, timeInterval.amount) &&
                Objects.equals(this.field, timeInterval.field);
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash, so intervals that are equal under equals get equal hashes.
        return Objects.hash(amount, field);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TimeInterval {\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    field: ").append(toIndentedString(field)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A missing count or unit prints as null instead of throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
