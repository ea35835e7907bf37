/*
 * Holds the credit limits of one account, together with that account and its user, as a body the
 * REST layer sends. Jackson writes each getter under the key held in the matching public constant,
 * so changing a constant changes the JSON. Every field starts null and changes only through its
 * setter, with no value checked or derived. equals, hashCode and toString all read the same six
 * fields, and equals and toString also consult the parent class.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

public class GeneralAccountBalanceLimitsResult extends AccountBalanceLimitsResult implements RestModel {
    
    /**
     * Amounts are BigDecimal, so they keep exactly the decimal digits they were given, trailing
     * zeros included.
     */
    private java.math.BigDecimal creditLimit;    
    /**
     * Each Boolean sits next to the amount it belongs to but is stored on its own; both may be
     * null, and nothing here ties one value to the other.
     */
    private Boolean customCreditLimit;    
    private java.math.BigDecimal upperCreditLimit;    
    private Boolean customUpperCreditLimit;    
    private org.alnovel.server.rest.model.AccountWithCurrency account = null;    
    private org.alnovel.server.rest.model.User user = null;
    
    public static final String CREDIT_LIMIT = "creditLimit";
    public static final String CUSTOM_CREDIT_LIMIT = "customCreditLimit";
    public static final String UPPER_CREDIT_LIMIT = "upperCreditLimit";
    public static final String CUSTOM_UPPER_CREDIT_LIMIT = "customUpperCreditLimit";
    public static final String ACCOUNT = "account";
    public static final String USER = "user";

    @Override
    @JsonProperty(CREDIT_LIMIT)
    public java.math.BigDecimal getCreditLimit() {
        return creditLimit;
    }
    @Override
    public void setCreditLimit(java.math.BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }    

    @Override
    @JsonProperty(CUSTOM_CREDIT_LIMIT)
    public Boolean getCustomCreditLimit() {
        return customCreditLimit;
    }
    @Override
    public void setCustomCreditLimit(Boolean customCreditLimit) {
        this.customCreditLimit = customCreditLimit;
    }    

    @Override
    @JsonProperty(UPPER_CREDIT_LIMIT)
    public java.math.BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }
    @Override
    public void setUpperCreditLimit(java.math.BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }    

    @Override
    @JsonProperty(CUSTOM_UPPER_CREDIT_LIMIT)
    public Boolean getCustomUpperCreditLimit() {
        return customUpperCreditLimit;
    }
    @Override
    public void setCustomUpperCreditLimit(Boolean customUpperCreditLimit) {
        this.customUpperCreditLimit = customUpperCreditLimit;
    }    

    @Override
    @JsonProperty(ACCOUNT)
    public org.alnovel.server.rest.model.AccountWithCurrency getAccount() {
        return account;
    }
    @Override
    public void setAccount(org.alnovel.server.rest.model.AccountWithCurrency account) {
        this.account = account;
    }    

    @JsonProperty(USER)
    public org.alnovel.server.rest.model.User getUser() {
        return user;
    }
    public void setUser(org.alnovel.server.rest.model.User user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if(o == null || !(o instanceof GeneralAccountBalanceLimitsResult)) {
            return false;
        }
        // Fields declared in the parent are compared first by its own equals; only when those
        // match are the six fields of this class compared.
        if(!super.equals(o)) {
            return false;
        }
        GeneralAccountBalanceLimitsResult generalAccountBalanceLimitsResult = (GeneralAccountBalanceLimitsResult) o;
        // Objects.equals counts two nulls as equal, so a limit left unset on both sides still
        // matches. BigDecimal equals also compares scale, so a limit of 10.0 does not equal one of
        // 10.00.
        return Objects.equals(creditLimit, generalAccountBalanceLimitsResult.creditLimit) && 
                Objects.equals(customCreditLimit, generalAccountBalanceLimitsResult.customCreditLimit) && 
                Objects.equals(upperCreditLimit, generalAccountBalanceLimitsResult.upperCreditLimit) && 
                Objects.equals(customUpperCreditLimit, generalAccountBalanceLimitsResult.customUpperCreditLimit) && 
                Objects.equals(account, generalAccountBalanceLimitsResult.account) && 
                Objects.equals(user, generalAccountBalanceLimitsResult.user);
    }

    @Override
    public int hashCode() {
        // Only this class's fields are hashed, not the parent's; objects that are equal agree on
        // all six of these, so they still get the same hash.
        return Objects.hash(creditLimit, customCreditLimit, upperCreditLimit, customUpperCreditLimit, account, user);
    }
    
    @Override
    public String toString() {  
        StringBuilder sb = new StringBuilder();
        sb.append("class GeneralAccountBalanceLimitsResult {\n");
        
        // The parent's text is nested first, and toIndentedString shifts its inner lines right so
        // they sit inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        
        sb.append("    creditLimit: ").append(toIndentedString(creditLimit)).append("\n");
        sb.append("    customCreditLimit: ").append(toIndentedString(customCreditLimit)).append("\n");
        sb.append("    upperCreditLimit: ").append(toIndentedString(upperCreditLimit)).append("\n");
        sb.append("    customUpperCreditLimit: ").append(toIndentedString(customUpperCreditLimit)).append("\n");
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
        // Each newline is followed by four spaces, so a nested "A {\n  x\n}" becomes "A {\n
        // x\n    }" and lines up under the outer field name.
        return o.toString().replace("\n", "\n    ");
    }
}
