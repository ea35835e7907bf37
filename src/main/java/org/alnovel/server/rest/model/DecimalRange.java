/*
 * Models a numeric range with an optional BigDecimal minimum and maximum, exposed to Jackson under
 * "min" and "max" through the annotated getters. Both bounds start as null, and equals, hashCode
 * and toString use exactly these two values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Represents a range of minimum and maximum decimal values
 */
@ApiModel(description = "Represents a range of minimum and maximum decimal values")
public class DecimalRange implements RestModel {

    public static final String MIN = "min";
    public static final String MAX = "max";

    /**
     * Either bound may be null. The setters store whatever value they are given and do not compare
     * min with max.
     */
    private BigDecimal min = null;
    private BigDecimal max = null;

    /**
     * The minimum value, if any
     **/
    @ApiModelProperty(value = "The minimum value, if any")
    @JsonProperty(MIN)
    public BigDecimal getMin() {
        return min;
    }

    public void setMin(BigDecimal min) {
        this.min = min;
    }

    /**
     * The maximum value, if any
     **/
    @ApiModelProperty(value = "The maximum value, if any")
    @JsonProperty(MAX)
    public BigDecimal getMax() {
        return max;
    }

    public void setMax(BigDecimal max) {
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof DecimalRange)) {
            return false;
        }
        DecimalRange decimalRange = (DecimalRange) o;
        // BigDecimal equality takes scale into account, so a min of 1.0 does not equal a min of
        // 1.00 even though they compare as the same number. The hash follows the same rule.
        return Objects.equals(this.min, decimalRange.min) &&
                Objects.equals(this.max, decimalRange.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DecimalRange {\n");
        sb.append("    min: ").append(toIndentedString(min)).append("\n");
        sb.append("    max: ").append(toIndentedString(max)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // An absent bound prints as null. A BigDecimal's text contains no newlines, so the
        // indentation step leaves it unchanged.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
