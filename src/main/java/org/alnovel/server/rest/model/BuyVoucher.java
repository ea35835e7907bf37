/*
 * Carries the request data for buying vouchers: the voucher type, how many to buy, the amount of
 * each and custom field values. Jackson binds all four through the annotated getters, keyed by the
 * TYPE, COUNT, AMOUNT and CUSTOM_VALUES constants. Equality, hashing and the debug string use all
 * four fields together, with no parent data involved.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Parameters for buying vouchers
 */
@ApiModel(description = "Parameters for buying vouchers")
public class BuyVoucher implements RestModel {

    public static final String TYPE = "type";
    public static final String COUNT = "count";
    public static final String AMOUNT = "amount";
    public static final String CUSTOM_VALUES = "customValues";

    /**
     * Holds either an id or an internal name in one string, and this class does not tell the two
     * apart.
     */
    private String type = null;
    /**
     * Null until set, because this class applies no default and no range check to the count.
     */
    private Integer count = null;
    private BigDecimal amount = null;
    /**
     * Starts as an empty LinkedHashMap, so the getter returns an empty map rather than null until
     * setCustomValues replaces it, and the keys keep their insertion order in toString.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * Either id or internal name of the voucher type
     **/
    @ApiModelProperty(value = "Either id or internal name of the voucher type")
    @JsonProperty(TYPE)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The number of vouchers to buy, defaulting to 1
     **/
    @ApiModelProperty(value = "The number of vouchers to buy, defaulting to 1")
    @JsonProperty(COUNT)
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * The amount of each voucher
     **/
    @ApiModelProperty(value = "The amount of each voucher")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The custom field values, keyed by internal name
     **/
    @ApiModelProperty(value = "The custom field values, keyed by internal name")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the held map itself, so callers can add entries to it in place.
        return customValues;
    }

    /**
     * Replaces the map reference outright, so passing null makes the getter return null.
     */
    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BuyVoucher)) {
            return false;
        }
        BuyVoucher buyVoucher = (BuyVoucher) o;
        // BigDecimal keeps scale, so amounts of 10.0 and 10.00 give unequal requests. Map equality
        // ignores entry order, so the same pairs inserted in a different order still match.
        return Objects.equals(this.type, buyVoucher.type) &&
                Objects.equals(this.count, buyVoucher.count) &&
                Objects.equals(this.amount, buyVoucher.amount) &&
                Objects.equals(this.customValues, buyVoucher.customValues);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, count, amount, customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BuyVoucher {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    count: ").append(toIndentedString(count)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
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
