/*
 * Extends the account REST model with a currency, which is serialized under the JSON key
 * "currency" and takes part in equality, hashing and the debug text. Each of the three overrides
 * starts from the matching inherited result and then adds the currency, so account state is
 * compared, hashed or printed before the new field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An account with its currency
 */
@ApiModel(description = "An account with its currency")
public class AccountWithCurrency extends Account implements RestModel {

    public static final String CURRENCY = "currency";

    private Currency currency = null;

    /**
     * The account currency
     **/
    @ApiModelProperty(value = "The account currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also admits subclass instances, and super.equals then decides the
        // inherited fields before the currency is compared.
        if (o == null || !(o instanceof AccountWithCurrency)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AccountWithCurrency accountWithCurrency = (AccountWithCurrency) o;
        return Objects.equals(this.currency, accountWithCurrency.currency);
    }

    @Override
    public int hashCode() {
        // Folding in super.hashCode() keeps equal objects hashing alike, and a null currency
        // contributes 0 to the combined value.
        return Objects.hash(super.hashCode(), currency);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountWithCurrency {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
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
        // For example "a\nb" becomes "a\n    b", so the lines of a nested object line up under its
        // field label.
        return o.toString().replace("\n", "\n    ");
    }
}
