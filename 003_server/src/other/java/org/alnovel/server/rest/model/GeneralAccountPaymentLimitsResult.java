/*
 * Holds the payment limits of one account, together with that account and its user, as a body the
 * REST layer sends. There are four amounts, one per payment and one each per day, week and month,
 * and each is paired with its own Boolean flag. Jackson writes each getter under the key held in
 * the matching public constant, so renaming a constant changes the JSON. Every field starts null
 * and changes only through its setter, with no value checked or derived. equals, hashCode and
 * toString read all ten fields, and equals and toString also consult the parent class.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

public class GeneralAccountPaymentLimitsResult extends AccountPaymentLimitsResult implements RestModel {
    
    /**
     * Each BigDecimal amount is followed by the Boolean that goes with it; both are stored and
     * returned exactly as set, and either may be null.
     */
    private java.math.BigDecimal amountLimit;    
    private Boolean customAmountLimit;    
    /**
     * The day, week and month amounts are separate fields, and nothing here checks that a daily
     * limit stays at or below the weekly or monthly one.
     */
    private java.math.BigDecimal amountPerDayLimit;    
    private Boolean customAmountPerDayLimit;    
    private java.math.BigDecimal amountPerWeekLimit;    
    private Boolean customAmountPerWeekLimit;    
    private java.math.BigDecimal amountPerMonthLimit;    
    private Boolean customAmountPerMonthLimit;    
    private org.alnovel.server.rest.model.AccountWithCurrency account = null;    
    private org.alnovel.server.rest.model.User user = null;
    
    public static final String AMOUNT_LIMIT = "amountLimit";
    public static final String CUSTOM_AMOUNT_LIMIT = "customAmountLimit";
    public static final String AMOUNT_PER_DAY_LIMIT = "amountPerDayLimit";
    public static final String CUSTOM_AMOUNT_PER_DAY_LIMIT = "customAmountPerDayLimit";
    public static final String AMOUNT_PER_WEEK_LIMIT = "amountPerWeekLimit";
    public static final String CUSTOM_AMOUNT_PER_WEEK_LIMIT = "customAmountPerWeekLimit";
    public static final String AMOUNT_PER_MONTH_LIMIT = "amountPerMonthLimit";
    public static final String CUSTOM_AMOUNT_PER_MONTH_LIMIT = "customAmountPerMonthLimit";
    public static final String ACCOUNT = "account";
    public static final String USER = "user";

    @Override
    @JsonProperty(AMOUNT_LIMIT)
    public java.math.BigDecimal getAmountLimit() {
        return amountLimit;
    }
    /**
     * The value is stored as given, with no check on sign, scale or null, so a negative or missing
     * limit passes through unchanged.
     */
    @Override
    public void setAmountLimit(java.math.BigDecimal amountLimit) {
        this.amountLimit = amountLimit;
    }    

    @Override
    @JsonProperty(CUSTOM_AMOUNT_LIMIT)
    public Boolean getCustomAmountLimit() {
        return customAmountLimit;
    }
    @Override
    public void setCustomAmountLimit(Boolean customAmountLimit) {
        this.customAmountLimit = customAmountLimit;
    }    

    @Override
    @JsonProperty(AMOUNT_PER_DAY_LIMIT)
    public java.math.BigDecimal getAmountPerDayLimit() {
        return amountPerDayLimit;
    }
    /**
     * Like every setter here, this replaces the field outright; setting the daily amount leaves
     * the weekly and monthly amounts as they were.
     */
    @Override
    public void setAmountPerDayLimit(java.math.BigDecimal amountPerDayLimit) {
        this.amountPerDayLimit = amountPerDayLimit;
    }    

    @Override
    @JsonProperty(CUSTOM_AMOUNT_PER_DAY_LIMIT)
    public Boolean getCustomAmountPerDayLimit() {
        return customAmountPerDayLimit;
    }
    @Override
    public void setCustomAmountPerDayLimit(Boolean customAmountPerDayLimit) {
        this.customAmountPerDayLimit = customAmountPerDayLimit;
    }    

    @Override
    @JsonProperty(AMOUNT_PER_WEEK_LIMIT)
    public java.math.BigDecimal getAmountPerWeekLimit() {
        return amountPerWeekLimit;
    }
    @Override
    public void setAmountPerWeekLimit(java.math.BigDecimal amountPerWeekLimit) {
        this.amountPerWeekLimit = amountPerWeekLimit;
    }    

    @Override
    @JsonProperty(CUSTOM_AMOUNT_PER_WEEK_LIMIT)
    public Boolean getCustomAmountPerWeekLimit() {
        return customAmountPerWeekLimit;
    }
    @Override
    public void setCustomAmountPerWeekLimit(Boolean customAmountPerWeekLimit) {
        this.customAmountPerWeekLimit = customAmountPerWeekLimit;
    }    

    @Override
    @JsonProperty(AMOUNT_PER_MONTH_LIMIT)
    public java.math.BigDecimal getAmountPerMonthLimit() {
        return amountPerMonthLimit;
    }
    @Override
    public void setAmountPerMonthLimit(java.math.BigDecimal amountPerMonthLimit) {
        this.amountPerMonthLimit = amountPerMonthLimit;
    }    

    @Override
    @JsonProperty(CUSTOM_AMOUNT_PER_MONTH_LIMIT)
    public Boolean getCustomAmountPerMonthLimit() {
        return customAmountPerMonthLimit;
    }
    @Override
    public void setCustomAmountPerMonthLimit(Boolean customAmountPerMonthLimit) {
        this.customAmountPerMonthLimit = customAmountPerMonthLimit;
    }    

    @Override
    @JsonProperty(ACCOUNT)
    public org.alnovel.server.rest.model.AccountWithCurrency getAccount() {
        return account;
    }
    /**
     * The account reference is stored as passed, so later changes to that AccountWithCurrency
     * object show up in this result and in its equals and hashCode.
     */
    @Override
    public void setAccount(org.alnovel.server.rest.model.AccountWithCurrency account) {
        this.account = account;
    }    

    @JsonProperty(USER)
    public org.alnovel.server.rest.model.User getUser() {
        return user;
    }
    /**
     * The User object is kept by reference in the same way, so changing it after this call also
     * changes what this result prints and how it compares.
     */
    public void setUser(org.alnovel.server.rest.model.User user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any subclass instance passes this check, so comparison then depends on the parent's
        // equals and the ten fields below.
        if(o == null || !(o instanceof GeneralAccountPaymentLimitsResult)) {
            return false;
        }
        // The parent's fields are compared first by its own equals; the fields of this class are
        // compared only when those match.
        if(!super.equals(o)) {
            return false;
        }
        GeneralAccountPaymentLimitsResult generalAccountPaymentLimitsResult = (GeneralAccountPaymentLimitsResult) o;
        // Objects.equals counts two nulls as equal, so a limit left unset on both sides still
        // matches. BigDecimal equals also compares scale, so a monthly limit of 500.0 does not
        // equal one of 500.00.
        return Objects.equals(amountLimit, generalAccountPaymentLimitsResult.amountLimit) && 
                Objects.equals(customAmountLimit, generalAccountPaymentLimitsResult.customAmountLimit) && 
                Objects.equals(amountPerDayLimit, generalAccountPaymentLimitsResult.amountPerDayLimit) && 
                Objects.equals(customAmountPerDayLimit, generalAccountPaymentLimitsResult.customAmountPerDayLimit) && 
                Objects.equals(amountPerWeekLimit, generalAccountPaymentLimitsResult.amountPerWeekLimit) && 
                Objects.equals(customAmountPerWeekLimit, generalAccountPaymentLimitsResult.customAmountPerWeekLimit) && 
                Objects.equals(amountPerMonthLimit, generalAccountPaymentLimitsResult.amountPerMonthLimit) && 
                Objects.equals(customAmountPerMonthLimit, generalAccountPaymentLimitsResult.customAmountPerMonthLimit) && 
                Objects.equals(account, generalAccountPaymentLimitsResult.account) && 
                Objects.equals(user, generalAccountPaymentLimitsResult.user);
    }

    @Override
    public int hashCode() {
        // Only the ten fields of this class are hashed, not the parent's; objects that are equal
        // agree on all ten, so they still get the same hash.
        return Objects.hash(amountLimit, customAmountLimit, amountPerDayLimit, customAmountPerDayLimit, amountPerWeekLimit, customAmountPerWeekLimit, amountPerMonthLimit, customAmountPerMonthLimit, account, user);
    }
    
    @Override
    public String toString() {  
        StringBuilder sb = new StringBuilder();
        sb.append("class GeneralAccountPaymentLimitsResult {\n");
        
        // The parent's text is nested first, and toIndentedString shifts its inner lines right so
        // they sit inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        
        sb.append("    amountLimit: ").append(toIndentedString(amountLimit)).append("\n");
        sb.append("    customAmountLimit: ").append(toIndentedString(customAmountLimit)).append("\n");
        sb.append("    amountPerDayLimit: ").append(toIndentedString(amountPerDayLimit)).append("\n");
        sb.append("    customAmountPerDayLimit: ").append(toIndentedString(customAmountPerDayLimit)).append("\n");
        sb.append("    amountPerWeekLimit: ").append(toIndentedString(amountPerWeekLimit)).append("\n");
        sb.append("    customAmountPerWeekLimit: ").append(toIndentedString(customAmountPerWeekLimit)).append("\n");
        sb.append("    amountPerMonthLimit: ").append(toIndentedString(amountPerMonthLimit)).append("\n");
        sb.append("    customAmountPerMonthLimit: ").append(toIndentedString(customAmountPerMonthLimit)).append("\n");
        sb.append("    account: ").append(toIndentedString(account)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null rather than throwing.
        if (o == null) {
            return "null";
        }
        // Each newline gains four trailing spaces, so a nested account printed as "A {\n  id\n}"
        // becomes "A {\n      id\n    }" and lines up under the "account:" label.
        return o.toString().replace("\n", "\n    ");
    }
}
