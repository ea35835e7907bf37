/*
 * Currency reference extending InternalNamedEntity with display and formatting data: prefix and
 * suffix shown around amounts, a symbol, the number of decimal digits and a transaction number
 * pattern. All five fields start null and are set one by one, and Jackson maps them by the
 * constants below. equals and hashCode chain to the parent and then compare all five, so two
 * references with the same parent fields but different decimal digits are unequal. toString nests
 * the parent's block and then lists each field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Reference to a currency
 */
@ApiModel(description = "Reference to a currency")
public class Currency extends InternalNamedEntity implements RestModel {

    /**
     * Public constants that fix the JSON property names in the getter annotations; changing one
     * changes the wire format.
     */
    public static final String PREFIX = "prefix";
    public static final String SUFFIX = "suffix";
    public static final String SYMBOL = "symbol";
    public static final String DECIMAL_DIGITS = "decimalDigits";
    public static final String TRANSACTION_NUMBER_PATTERN = "transactionNumberPattern";

    private String prefix = null;
    private String suffix = null;
    private String symbol = null;
    /**
     * Boxed Integer so an unset count stays null; nothing here bounds it, so zero or negative
     * values are stored as given.
     */
    private Integer decimalDigits = null;
    /**
     * Held as opaque text; this class neither compiles nor applies the pattern.
     */
    private String transactionNumberPattern = null;

    /**
     * The currency prefix, shown before amounts
     **/
    @ApiModelProperty(value = "The currency prefix, shown before amounts")
    @JsonProperty(PREFIX)
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The currency suffix, shown after amounts
     **/
    @ApiModelProperty(value = "The currency suffix, shown after amounts")
    @JsonProperty(SUFFIX)
    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * The currency symbol
     **/
    @ApiModelProperty(value = "The currency symbol")
    @JsonProperty(SYMBOL)
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The number of decimal digits used by this currency
     **/
    @ApiModelProperty(value = "The number of decimal digits used by this currency")
    @JsonProperty(DECIMAL_DIGITS)
    public Integer getDecimalDigits() {
        // Returns null when unset, and unboxing that null into an int throws NullPointerException.
        return decimalDigits;
    }

    public void setDecimalDigits(Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    /**
     * The pattern of transaction numbers, when they are enabled
     **/
    @ApiModelProperty(value = "The pattern of transaction numbers, when they are enabled")
    @JsonProperty(TRANSACTION_NUMBER_PATTERN)
    public String getTransactionNumberPattern() {
        return transactionNumberPattern;
    }

    public void setTransactionNumberPattern(String transactionNumberPattern) {
        this.transactionNumberPattern = transactionNumberPattern;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Currency)) {
            return false;
        }
        // The parent fields are compared first, so differing inherited data fails fast before the
        // five currency fields are checked.
        if (!super.equals(o)) {
            return false;
        }
        Currency currency = (Currency) o;
        // Objects.equals compares the Integer by value, so 2 equals 2 even when the two Integer
        // objects are distinct, unlike ==.
        return Objects.equals(this.prefix, currency.prefix) &&
                Objects.equals(this.suffix, currency.suffix) &&
                Objects.equals(this.symbol, currency.symbol) &&
                Objects.equals(this.decimalDigits, currency.decimalDigits) &&
                Objects.equals(this.transactionNumberPattern, currency.transactionNumberPattern);
    }

    @Override
    public int hashCode() {
        // A six-element hash in the same field order as equals; reordering the arguments keeps it
        // consistent with equals but changes the hash values.
        return Objects.hash(super.hashCode(), prefix, suffix, symbol, decimalDigits, transactionNumberPattern);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Currency {\n");
        // The parent's block comes first, indented, followed by this class's fields one per line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    prefix: ").append(toIndentedString(prefix)).append("\n");
        sb.append("    suffix: ").append(toIndentedString(suffix)).append("\n");
        sb.append("    symbol: ").append(toIndentedString(symbol)).append("\n");
        sb.append("    decimalDigits: ").append(toIndentedString(decimalDigits)).append("\n");
        sb.append("    transactionNumberPattern: ").append(toIndentedString(transactionNumberPattern)).append("\n");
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
        // Example: a prefix of "$" comes back unchanged, while a parent block "class P {\n    a:
        // 1\n}" gains four extra spaces before each line after the first.
        return o.toString().replace("\n", "\n    ");
    }
}
