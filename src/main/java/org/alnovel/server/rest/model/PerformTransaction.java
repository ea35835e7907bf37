/*
 * Carries the fields shared by every transaction request: amount, description, currency, transfer
 * type and a map of custom field values. It is the root of the PerformInternalTransaction and
 * PerformPayment chain, whose equals, hashCode and toString call into the methods here first, so
 * changing the fields compared here changes equality for all of them. Currency and type are plain
 * strings that, per the getter descriptions, may hold an id or an internal name; nothing here
 * resolves or checks them.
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
 * Base definitions to perform a transaction
 */
@ApiModel(description = "Base definitions to perform a transaction")
public class PerformTransaction implements RestModel {

    public static final String AMOUNT = "amount";
    public static final String DESCRIPTION = "description";
    public static final String CURRENCY = "currency";
    public static final String TYPE = "type";
    public static final String CUSTOM_VALUES = "customValues";

    /**
     * Scale-sensitive through BigDecimal.equals: requests for 5.0 and 5.00 are unequal.
     */
    private BigDecimal amount = null;
    private String description = null;
    private String currency = null;
    private String type = null;
    /**
     * LinkedHashMap keeps insertion order, so toString lists entries in the order added, as {a=1,
     * b=2}; Map.equals ignores order, so that order never affects equality.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * The transaction amount
     */
    @ApiModelProperty(value = "The transaction amount")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The transaction description
     */
    @ApiModelProperty(value = "The transaction description")
    @JsonProperty(DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The currency id or internal name
     */
    @ApiModelProperty(value = "The currency id or internal name")
    @JsonProperty(CURRENCY)
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The transfer type id or qualified internal name
     */
    @ApiModelProperty(value = "The transfer type id or qualified internal name")
    @JsonProperty(TYPE)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The custom field values, keyed by field internal name or id
     */
    @ApiModelProperty(value = "The custom field values, keyed by field internal name or id")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the stored map itself, so callers can add values in place.
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        // Stores the given map as is, so a null or unordered map can replace the default.
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PerformTransaction)) {
            return false;
        }
        PerformTransaction performTransaction = (PerformTransaction) o;
        // Null-safe checks in field order; the map compares by its entries, not their order.
        return Objects.equals(this.amount, performTransaction.amount) &&
                Objects.equals(this.description, performTransaction.description) &&
                Objects.equals(this.currency, performTransaction.currency) &&
                Objects.equals(this.type, performTransaction.type) &&
                Objects.equals(this.customValues, performTransaction.customValues);
    }

    @Override
    public int hashCode() {
        // Same five fields as equals, which subclasses fold into their own hashes.
        return Objects.hash(amount, description, currency, type, customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PerformTransaction {\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        // The map prints in its own brace form, with newlines inside values indented four spaces.
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
