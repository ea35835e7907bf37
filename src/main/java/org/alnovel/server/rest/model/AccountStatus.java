/*
 * Holds a point-in-time snapshot of an account's balance figures: the raw balance, lower and upper
 * credit limits, reserved amount, available balance, the date it turned negative, and four
 * rate-related values. Every value is stored exactly as passed to its setter. Jackson maps each
 * getter to the JSON name in its @JsonProperty constant. AccountHistoryStatus extends this class
 * and calls its equals and toString, so changing the field set here changes those results too.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

@ApiModel(description = "Status information for an account")
public class AccountStatus implements RestModel {
    /**
     * All ten fields start null, so an unset value is compared and printed as null rather than as
     * zero.
     */
    private BigDecimal balance = null;
    private BigDecimal creditLimit = null;
    private BigDecimal upperCreditLimit = null;
    private BigDecimal reservedAmount = null;
    /**
     * availableBalance is not recalculated when balance, creditLimit or reservedAmount change; it
     * agrees with them only if the code filling this object makes it so.
     */
    private BigDecimal availableBalance = null;
    private DateTime negativeSince = null;
    /**
     * aRate and dRate, together with rateBalanceCorrection and virtualRatedBalance, are plain
     * stored values; no rate arithmetic happens in this class.
     */
    private BigDecimal aRate = null;
    private BigDecimal dRate = null;
    private BigDecimal rateBalanceCorrection = null;
    private BigDecimal virtualRatedBalance = null;
    public static final String BALANCE = "balance";
    public static final String CREDIT_LIMIT = "creditLimit";
    public static final String UPPER_CREDIT_LIMIT = "upperCreditLimit";
    public static final String RESERVED_AMOUNT = "reservedAmount";
    public static final String AVAILABLE_BALANCE = "availableBalance";
    public static final String NEGATIVE_SINCE = "negativeSince";
    public static final String A_RATE = "aRate";
    public static final String D_RATE = "dRate";
    public static final String RATE_BALANCE_CORRECTION = "rateBalanceCorrection";
    public static final String VIRTUAL_RATED_BALANCE = "virtualRatedBalance";
    
    
    /**
     * The raw account balance     **/
    @ApiModelProperty(value = "The raw account balance")
    @JsonProperty(BALANCE)
    public BigDecimal getBalance() {
        return balance;
    }
    /**
     * No check is made on sign or scale; any BigDecimal, including null, is accepted.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }


    
    
    /**
     * The maximum negative balance an account may get     **/
    @ApiModelProperty(value = "The maximum negative balance an account may get")
    @JsonProperty(CREDIT_LIMIT)
    public BigDecimal getCreditLimit() {
        return creditLimit;
    }
    public void setCreditLimit(BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }


    
    
    /**
     * The maximum positive balance an account may get     **/
    @ApiModelProperty(value = "The maximum positive balance an account may get")
    @JsonProperty(UPPER_CREDIT_LIMIT)
    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }
    public void setUpperCreditLimit(BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }


    
    
    /**
     * The reserved amount is part of the raw balance, but cannot be used\nfor payments because of some other events, like payments pending\nauthorization, confirmed webshop orders, scheduled payments (when\nconfigured to reserve the total amount) and so on.\n     **/
    @ApiModelProperty(value = "The reserved amount is part of the raw balance, but cannot be used\nfor payments because of some other events, like payments pending\nauthorization, confirmed webshop orders, scheduled payments (when\nconfigured to reserve the total amount) and so on.\n")
    @JsonProperty(RESERVED_AMOUNT)
    public BigDecimal getReservedAmount() {
        return reservedAmount;
    }
    public void setReservedAmount(BigDecimal reservedAmount) {
        this.reservedAmount = reservedAmount;
    }


    
    
    /**
     * The available balance to be used, taking into account the raw\nbalance, credit limit and reserved amount      **/
    @ApiModelProperty(value = "The available balance to be used, taking into account the raw\nbalance, credit limit and reserved amount \n")
    @JsonProperty(AVAILABLE_BALANCE)
    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }
    public void setAvailableBalance(BigDecimal availableBalance) {
        this.availableBalance = availableBalance;
    }


    
    
    /**
     * If the account is negative, contains the date since it became so      **/
    @ApiModelProperty(value = "If the account is negative, contains the date since it became so \n")
    @JsonProperty(NEGATIVE_SINCE)
    public DateTime getNegativeSince() {
        return negativeSince;
    }
    /**
     * Nothing here ties this date to the sign of balance; the caller keeps the two consistent.
     */
    public void setNegativeSince(DateTime negativeSince) {
        this.negativeSince = negativeSince;
    }


    
    
    /**
     * The balance aging counter     **/
    @ApiModelProperty(value = "The balance aging counter")
    @JsonProperty(A_RATE)
    public BigDecimal getARate() {
        return aRate;
    }
    public void setARate(BigDecimal aRate) {
        this.aRate = aRate;
    }


    
    
    /**
     * The balance maturity     **/
    @ApiModelProperty(value = "The balance maturity")
    @JsonProperty(D_RATE)
    public BigDecimal getDRate() {
        return dRate;
    }
    public void setDRate(BigDecimal dRate) {
        this.dRate = dRate;
    }


    
    
    @ApiModelProperty(value = "")
    @JsonProperty(RATE_BALANCE_CORRECTION)
    public BigDecimal getRateBalanceCorrection() {
        return rateBalanceCorrection;
    }
    public void setRateBalanceCorrection(BigDecimal rateBalanceCorrection) {
        this.rateBalanceCorrection = rateBalanceCorrection;
    }


    
    
    @ApiModelProperty(value = "")
    @JsonProperty(VIRTUAL_RATED_BALANCE)
    public BigDecimal getVirtualRatedBalance() {
        return virtualRatedBalance;
    }
    public void setVirtualRatedBalance(BigDecimal virtualRatedBalance) {
        this.virtualRatedBalance = virtualRatedBalance;
    }


    
    
    
    
    

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the test is instanceof, an AccountHistoryStatus passes and is compared on these
        // ten fields alone.
        if (o == null || !(o instanceof AccountStatus) ) {
            return false;
        }
        
        AccountStatus accountStatus = (AccountStatus) o;
        // BigDecimal equality includes scale, so a balance of 5.0 against 5.00 makes the objects
        // unequal even though compareTo would report them equal.
        if (Objects.equals(balance, accountStatus.balance) &&
                Objects.equals(creditLimit, accountStatus.creditLimit) &&
                Objects.equals(upperCreditLimit, accountStatus.upperCreditLimit) &&
                Objects.equals(reservedAmount, accountStatus.reservedAmount) &&
                Objects.equals(availableBalance, accountStatus.availableBalance) &&
                Objects.equals(negativeSince, accountStatus.negativeSince) &&
                Objects.equals(aRate, accountStatus.aRate) &&
                Objects.equals(dRate, accountStatus.dRate) &&
                Objects.equals(rateBalanceCorrection, accountStatus.rateBalanceCorrection) &&
                Objects.equals(virtualRatedBalance, accountStatus.virtualRatedBalance)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the ten fields in declaration order, each null contributing 0, and
        // uses the same fields that equals compares.
        return Objects.hash(balance, creditLimit, upperCreditLimit, reservedAmount, availableBalance, negativeSince, aRate, dRate, rateBalanceCorrection, virtualRatedBalance);
    }

    @Override
    public String toString() {
        // Each field gets its own labeled line under the class header, and AccountHistoryStatus
        // embeds this whole block inside its own output.
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountStatus {\n");
        
        sb.append("    balance: ").append(toIndentedString(balance)).append("\n");
        sb.append("    creditLimit: ").append(toIndentedString(creditLimit)).append("\n");
        sb.append("    upperCreditLimit: ").append(toIndentedString(upperCreditLimit)).append("\n");
        sb.append("    reservedAmount: ").append(toIndentedString(reservedAmount)).append("\n");
        sb.append("    availableBalance: ").append(toIndentedString(availableBalance)).append("\n");
        sb.append("    negativeSince: ").append(toIndentedString(negativeSince)).append("\n");
        sb.append("    aRate: ").append(toIndentedString(aRate)).append("\n");
        sb.append("    dRate: ").append(toIndentedString(dRate)).append("\n");
        sb.append("    rateBalanceCorrection: ").append(toIndentedString(rateBalanceCorrection)).append("\n");
        sb.append("    virtualRatedBalance: ").append(toIndentedString(virtualRatedBalance)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null is rendered as the text "null" without calling toString on it; otherwise each
        // newline gains four spaces, so "x\ny" prints y indented under x.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
