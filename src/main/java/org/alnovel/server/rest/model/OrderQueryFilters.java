/*
 * Carries the criteria for searching orders on top of the generic query filters it extends. These
 * are whether to look at sales or purchases, the other party, a creation-date range, a set of
 * statuses and an order number. Jackson maps each field through its annotated getter and setter,
 * using the key constants. The equals and hashCode methods combine the base filters with these
 * five fields, so two filter objects match only when every criterion matches, the base ones
 * included.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Search filters for orders
 */
@ApiModel(description = "Search filters for orders")
public class OrderQueryFilters extends QueryFilters implements RestModel {

    /**
     * The JSON keys for the filter fields; renaming one changes the name clients must send.
     */
    public static final String SALES = "sales";
    public static final String RELATED_USER = "relatedUser";
    public static final String CREATION_PERIOD = "creationPeriod";
    public static final String STATUSES = "statuses";
    public static final String NUMBER = "number";

    /**
     * Null means no value was given, which equals and hashCode treat as distinct from false.
     */
    private Boolean sales = null;
    private String relatedUser = null;
    /**
     * Kept as a list rather than two fields; this class does not check how many dates it holds or
     * in what order.
     */
    private List<DateTime> creationPeriod = new ArrayList<>();
    /**
     * Empty by default, so an unset status filter yields an empty list rather than null.
     */
    private List<OrderStatusEnum> statuses = new ArrayList<>();
    private String number = null;

    /**
     * Search for sales instead of purchases?
     **/
    @ApiModelProperty(value = "Search for sales instead of purchases?")
    @JsonProperty(SALES)
    public Boolean getSales() {
        return sales;
    }

    public void setSales(Boolean sales) {
        this.sales = sales;
    }

    /**
     * Either id or identification of the other side of the order
     **/
    @ApiModelProperty(value = "Either id or identification of the other side of the order")
    @JsonProperty(RELATED_USER)
    public String getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(String relatedUser) {
        this.relatedUser = relatedUser;
    }

    /**
     * The minimum / maximum order creation date
     **/
    @ApiModelProperty(value = "The minimum / maximum order creation date")
    @JsonProperty(CREATION_PERIOD)
    public List<DateTime> getCreationPeriod() {
        return creationPeriod;
    }

    /**
     * Keeps the given list reference, so passing null here overrides the empty default.
     */
    public void setCreationPeriod(List<DateTime> creationPeriod) {
        this.creationPeriod = creationPeriod;
    }

    /**
     * The order statuses
     **/
    @ApiModelProperty(value = "The order statuses")
    @JsonProperty(STATUSES)
    public List<OrderStatusEnum> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<OrderStatusEnum> statuses) {
        this.statuses = statuses;
    }

    /**
     * The order number
     **/
    @ApiModelProperty(value = "The order number")
    @JsonProperty(NUMBER)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OrderQueryFilters)) {
            return false;
        }
        // The base filters are compared first, and a mismatch there ends the check before the
        // order-specific fields are looked at.
        if (!super.equals(o)) {
            return false;
        }
        OrderQueryFilters orderQueryFilters = (OrderQueryFilters) o;
        // Lists compare element by element in order, so statuses [A, B] and [B, A] are not equal.
        return Objects.equals(this.sales, orderQueryFilters.sales) &&
                Objects.equals(this.relatedUser, orderQueryFilters.relatedUser) &&
                Objects.equals(this.creationPeriod, orderQueryFilters.creationPeriod) &&
                Objects.equals(this.statuses, orderQueryFilters.statuses) &&
                Objects.equals(this.number, orderQueryFilters.number);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the same five fields that equals compares, keeping the two
        // consistent.
        return Objects.hash(super.hashCode(), sales, relatedUser, creationPeriod, statuses, number);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OrderQueryFilters {\n");
        // The base filters' text goes first, on one line, with its inner lines pushed four spaces
        // deeper.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    sales: ").append(toIndentedString(sales)).append("\n");
        sb.append("    relatedUser: ").append(toIndentedString(relatedUser)).append("\n");
        sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("    number: ").append(toIndentedString(number)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
