/*
 * Carries the settings a client needs to buy a voucher, on top of the inherited basic voucher
 * data: an optional confirmation password input, the account to debit, a fixed amount, an allowed
 * amount range and a minimum wait before redemption. Each field starts null and changes only
 * through its setter, and Jackson maps each getter to the JSON name held in the matching constant.
 * equals, hashCode and toString all delegate to the superclass first and then cover the five
 * fields in the same order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Configuration data for buying vouchers
 */
@ApiModel(description = "Configuration data for buying vouchers")
public class VoucherDataForBuy extends VoucherBasicData implements RestModel {

    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";
    public static final String ACCOUNT = "account";
    public static final String FIXED_AMOUNT = "fixedAmount";
    public static final String AMOUNT_RANGE = "amountRange";
    public static final String MINIMUM_TIME_TO_REDEEM = "minimumTimeToRedeem";

    /**
     * A null confirmationPasswordInput stands, per the getter's description, for no confirmation
     * password being required.
     */
    private PasswordInput confirmationPasswordInput = null;
    private AccountWithStatus account = null;
    /**
     * fixedAmount and amountRange are stored independently; setting one does not clear or check
     * the other, although the getter descriptions present them as alternatives.
     */
    private BigDecimal fixedAmount = null;
    private DecimalRange amountRange = null;
    private TimeInterval minimumTimeToRedeem = null;

    /**
     * If a confirmation password is required, contains the data to input it
     */
    @ApiModelProperty(value = "If a confirmation password is required, contains the data to input it")
    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    /**
     * The account which will be debited
     */
    @ApiModelProperty(value = "The account which will be debited")
    @JsonProperty(ACCOUNT)
    public AccountWithStatus getAccount() {
        return account;
    }

    public void setAccount(AccountWithStatus account) {
        this.account = account;
    }

    /**
     * The voucher amount, if fixed
     */
    @ApiModelProperty(value = "The voucher amount, if fixed")
    @JsonProperty(FIXED_AMOUNT)
    public BigDecimal getFixedAmount() {
        return fixedAmount;
    }

    public void setFixedAmount(BigDecimal fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    /**
     * The allowed range for the voucher amount, if not fixed
     */
    @ApiModelProperty(value = "The allowed range for the voucher amount, if not fixed")
    @JsonProperty(AMOUNT_RANGE)
    public DecimalRange getAmountRange() {
        return amountRange;
    }

    public void setAmountRange(DecimalRange amountRange) {
        this.amountRange = amountRange;
    }

    /**
     * The minimum time after buying before the voucher can be redeemed
     */
    @ApiModelProperty(value = "The minimum time after buying before the voucher can be redeemed")
    @JsonProperty(MINIMUM_TIME_TO_REDEEM)
    public TimeInterval getMinimumTimeToRedeem() {
        return minimumTimeToRedeem;
    }

    public void setMinimumTimeToRedeem(TimeInterval minimumTimeToRedeem) {
        this.minimumTimeToRedeem = minimumTimeToRedeem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof VoucherDataForBuy)) {
            return false;
        }
        // Superclass data is compared first, so two objects that differ only in inherited fields
        // are unequal even when all five fields here match.
        if (!super.equals(o)) {
            return false;
        }
        VoucherDataForBuy voucherDataForBuy = (VoucherDataForBuy) o;
        // Compares the five fields null-safely; for fixedAmount, BigDecimal equality also compares
        // scale, so 10 and 10.00 count as different here.
        return Objects.equals(this.confirmationPasswordInput, voucherDataForBuy.confirmationPasswordInput) &&
                Objects.equals(this.account, voucherDataForBuy.account) &&
                Objects.equals(this.fixedAmount, voucherDataForBuy.fixedAmount) &&
                Objects.equals(this.amountRange, voucherDataForBuy.amountRange) &&
                Objects.equals(this.minimumTimeToRedeem, voucherDataForBuy.minimumTimeToRedeem);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the same five fields that equals uses, keeping the
        // hashes of equal objects equal.
        return Objects.hash(super.hashCode(), confirmationPasswordInput, account, fixedAmount, amountRange, minimumTimeToRedeem);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VoucherDataForBuy {\n");
        // The superclass string is embedded as an indented block, so each of its own lines appears
        // one level deeper.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("    account: ").append(toIndentedString(account)).append("\n");
        sb.append("    fixedAmount: ").append(toIndentedString(fixedAmount)).append("\n");
        sb.append("    amountRange: ").append(toIndentedString(amountRange)).append("\n");
        sb.append("    minimumTimeToRedeem: ").append(toIndentedString(minimumTimeToRedeem)).append("\n");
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
        // Adds four spaces after every line break: "x\ny" becomes "x\n    y"; a null value prints
        // as "null".
        return o.toString().replace("\n", "\n    ");
    }
}
