/*
 * Carries three aggregate figures over a set of amounts, namely how many there are, their total
 * and their mean, as a mutable bean whose JSON names come from the public constants. None of the
 * setters computes or checks the others, so the average is not derived from sum and count here and
 * callers must keep the three consistent. Equality, hashing and the debug text all cover the same
 * three fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Contains summarized statistics over amounts
 */
@ApiModel(description = "Contains summarized statistics over amounts")
public class AmountSummary implements RestModel {

    /**
     * These constants are the JSON property names passed to the getters' annotations, so changing
     * a value changes the wire format.
     */
    public static final String COUNT = "count";
    public static final String SUM = "sum";
    public static final String AVERAGE = "average";

    /**
     * Null means the figure was not set; no default of zero is applied.
     */
    private Integer count = null;
    private BigDecimal sum = null;
    private BigDecimal average = null;

    /**
     * The number of amounts
     **/
    @ApiModelProperty(value = "The number of amounts")
    @JsonProperty(COUNT)
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * The sum of all amounts
     **/
    @ApiModelProperty(value = "The sum of all amounts")
    @JsonProperty(SUM)
    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    /**
     * The average of all amounts
     **/
    @ApiModelProperty(value = "The average of all amounts")
    @JsonProperty(AVERAGE)
    public BigDecimal getAverage() {
        return average;
    }

    public void setAverage(BigDecimal average) {
        this.average = average;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AmountSummary)) {
            return false;
        }
        AmountSummary amountSummary = (AmountSummary) o;
        // BigDecimal equality is scale sensitive, so a sum of 10.0 in one summary and 10.00 in
        // another makes the two summaries unequal.
        return Objects.equals(this.count, amountSummary.count) &&
                Objects.equals(this.sum, amountSummary.sum) &&
                Objects.equals(this.average, amountSummary.average);
    }

    @Override
    public int hashCode() {
        return Objects.hash(count, sum, average);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AmountSummary {\n");
        sb.append("    count: ").append(toIndentedString(count)).append("\n");
        sb.append("    sum: ").append(toIndentedString(sum)).append("\n");
        sb.append("    average: ").append(toIndentedString(average)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null field prints as the literal text null rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
