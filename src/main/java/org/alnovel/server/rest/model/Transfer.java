/*
 * Models one transfer between two accounts as a JSON-bound bean: Jackson reads and writes each
 * value through the annotated getter and setter pairs, using the property-name constants declared
 * below, and the Swagger annotations document the same properties. The class holds state only. Its
 * equals, hashCode and toString each take the Entity superclass result first and then the nine
 * transfer fields, so the three stay consistent only while every new field is added to all of
 * them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Reference to a balance transfer between accounts
 */
@ApiModel(description = "Reference to a balance transfer between accounts")
public class Transfer extends Entity implements RestModel {

    public static final String DISPLAY = "display";
    public static final String TRANSACTION_NUMBER = "transactionNumber";
    public static final String DATE = "date";
    public static final String AMOUNT = "amount";
    public static final String TYPE = "type";
    public static final String CURRENCY = "currency";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String STATUSES = "statuses";

    /**
     * Every field except statuses starts as null, meaning the value has not been populated yet.
     */
    private String display = null;
    private String transactionNumber = null;
    private DateTime date = null;
    private BigDecimal amount = null;
    private EntityReference type = null;
    private Currency currency = null;
    private AccountWithOwner from = null;
    private AccountWithOwner to = null;
    /**
     * Starts as an empty list, so a fresh transfer has no statuses rather than a null list;
     * setStatuses can still store null, and equals, hashCode and toString all accept that.
     */
    private List<TransferStatus> statuses = new ArrayList<>();

    /**
     * A display text for this transfer, according to the transfer type and currency configuration
     */
    @ApiModelProperty(value = "A display text for this transfer, according to the transfer type and currency configuration")
    @JsonProperty(DISPLAY)
    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * The transaction number identifying this transfer, if configured
     */
    @ApiModelProperty(value = "The transaction number identifying this transfer, if configured")
    @JsonProperty(TRANSACTION_NUMBER)
    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * The transfer date
     */
    @ApiModelProperty(value = "The transfer date")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * The transfer amount
     */
    @ApiModelProperty(value = "The transfer amount")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The transfer type
     */
    @ApiModelProperty(value = "The transfer type")
    @JsonProperty(TYPE)
    public EntityReference getType() {
        return type;
    }

    public void setType(EntityReference type) {
        this.type = type;
    }

    /**
     * The transfer currency
     */
    @ApiModelProperty(value = "The transfer currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The debited account
     */
    @ApiModelProperty(value = "The debited account")
    @JsonProperty(FROM)
    public AccountWithOwner getFrom() {
        return from;
    }

    public void setFrom(AccountWithOwner from) {
        this.from = from;
    }

    /**
     * The credited account
     */
    @ApiModelProperty(value = "The credited account")
    @JsonProperty(TO)
    public AccountWithOwner getTo() {
        return to;
    }

    public void setTo(AccountWithOwner to) {
        this.to = to;
    }

    /**
     * The current statuses of this transfer, one per status flow
     */
    @ApiModelProperty(value = "The current statuses of this transfer, one per status flow")
    @JsonProperty(STATUSES)
    public List<TransferStatus> getStatuses() {
        // Returns the stored list itself, so a caller that adds or removes statuses changes this
        // transfer, and its hashCode, directly.
        return statuses;
    }

    public void setStatuses(List<TransferStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test admits subclasses of Transfer and is false for null; the superclass
        // check then compares the inherited Entity state before any transfer field is read.
        if (o == null || !(o instanceof Transfer)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Transfer transfer = (Transfer) o;
        // Objects.equals treats two nulls as equal, so two transfers that both lack an amount can
        // still match; BigDecimal.equals also compares scale, so amounts 1.0 and 1.00 do not
        // match.
        return Objects.equals(this.display, transfer.display) &&
                Objects.equals(this.transactionNumber, transfer.transactionNumber) &&
                Objects.equals(this.date, transfer.date) &&
                Objects.equals(this.amount, transfer.amount) &&
                Objects.equals(this.type, transfer.type) &&
                Objects.equals(this.currency, transfer.currency) &&
                Objects.equals(this.from, transfer.from) &&
                Objects.equals(this.to, transfer.to) &&
                Objects.equals(this.statuses, transfer.statuses);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the values equals compares, plus the superclass hash, so equal transfers
        // hash alike; a null field adds a fixed contribution instead of throwing.
        return Objects.hash(super.hashCode(), display, transactionNumber, date, amount, type, currency, from, to, statuses);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Transfer {\n");
        // The superclass text comes first and unlabeled, and toIndentedString shifts its inner
        // lines so they nest inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    display: ").append(toIndentedString(display)).append("\n");
        sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    from: ").append(toIndentedString(from)).append("\n");
        sb.append("    to: ").append(toIndentedString(to)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value prints as the literal text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each newline, so "a\nb" becomes "a\n    b"; the first line stays
        // as is because the caller has already indented it.
        return o.toString().replace("\n", "\n    ");
    }
}
