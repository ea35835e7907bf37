/*
 * Groups balance summaries by range under the keys low, medium, high and total, each held as an
 * AmountSummary. The four values are set independently. Nothing here computes total from the
 * others or checks that they agree; that is left to whatever fills the object. Jackson writes each
 * value under the key from the matching constant, and equals, hashCode and toString cover all four
 * fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains summarized information about balances per range
 */
@ApiModel(description = "Contains summarized information about balances per range")
public class UsersWithBalanceSummary implements RestModel {

    public static final String LOW = "low";
    public static final String MEDIUM = "medium";
    public static final String HIGH = "high";
    public static final String TOTAL = "total";

    /**
     * All four start as null. The limits that decide whether a balance counts as low, medium or
     * high are not held in this class.
     */
    private AmountSummary low = null;
    private AmountSummary medium = null;
    private AmountSummary high = null;
    private AmountSummary total = null;

    /**
     * Summary of low balances
     */
    @ApiModelProperty(value = "Summary of low balances")
    @JsonProperty(LOW)
    public AmountSummary getLow() {
        return low;
    }

    public void setLow(AmountSummary low) {
        this.low = low;
    }

    /**
     * Summary of medium balances
     */
    @ApiModelProperty(value = "Summary of medium balances")
    @JsonProperty(MEDIUM)
    public AmountSummary getMedium() {
        return medium;
    }

    public void setMedium(AmountSummary medium) {
        this.medium = medium;
    }

    /**
     * Summary of high balances
     */
    @ApiModelProperty(value = "Summary of high balances")
    @JsonProperty(HIGH)
    public AmountSummary getHigh() {
        return high;
    }

    public void setHigh(AmountSummary high) {
        this.high = high;
    }

    /**
     * Summary of all balances
     */
    @ApiModelProperty(value = "Summary of all balances")
    @JsonProperty(TOTAL)
    public AmountSummary getTotal() {
        return total;
    }

    /**
     * Accepts any value, including one that disagrees with the three range summaries.
     */
    public void setTotal(AmountSummary total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UsersWithBalanceSummary)) {
            return false;
        }
        UsersWithBalanceSummary usersWithBalanceSummary = (UsersWithBalanceSummary) o;
        // Each pair is compared null-safely through AmountSummary's own equals. The order low,
        // medium, high, total only affects where the check stops.
        return Objects.equals(this.low, usersWithBalanceSummary.low) &&
                Objects.equals(this.medium, usersWithBalanceSummary.medium) &&
                Objects.equals(this.high, usersWithBalanceSummary.high) &&
                Objects.equals(this.total, usersWithBalanceSummary.total);
    }

    @Override
    public int hashCode() {
        // An all-null object hashes to 31 to the fourth power, 923521, because each of the four
        // nulls adds 0 to 31 * result starting from 1.
        return Objects.hash(low, medium, high, total);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UsersWithBalanceSummary {\n");
        sb.append("    low: ").append(toIndentedString(low)).append("\n");
        sb.append("    medium: ").append(toIndentedString(medium)).append("\n");
        sb.append("    high: ").append(toIndentedString(high)).append("\n");
        sb.append("    total: ").append(toIndentedString(total)).append("\n");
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
        // Re-indents multi-line AmountSummary output so each nested line sits under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
