/*
 * Summarizes one transaction for the REST layer: identifying numbers, kind, authorization status,
 * date, amount and currency, transfer type, the account kinds and users at each end, and a
 * description, all layered on inherited entity data. It is a plain mutable bean that Jackson reads
 * through the annotated getters, whose JSON names come from the constants. equals, hashCode and
 * toString each start from the parent's version and then walk the fourteen fields in the same
 * order, so a field added to one of them must be added to all three.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Reference to a transaction
 */
@ApiModel(description = "Reference to a transaction")
public class Transaction extends Entity implements RestModel {

    public static final String DISPLAY = "display";
    public static final String TRANSACTION_NUMBER = "transactionNumber";
    public static final String TICKET_NUMBER = "ticketNumber";
    public static final String KIND = "kind";
    public static final String AUTHORIZATION_STATUS = "authorizationStatus";
    public static final String DATE = "date";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String TYPE = "type";
    public static final String FROM_KIND = "fromKind";
    public static final String FROM_USER = "fromUser";
    public static final String TO_KIND = "toKind";
    public static final String TO_USER = "toUser";
    public static final String DESCRIPTION = "description";

    /**
     * Every field starts null; the descriptions mark the transaction number, ticket number,
     * authorization status and both users as present only in some cases.
     */
    private String display = null;
    private String transactionNumber = null;
    private String ticketNumber = null;
    /**
     * kind, currency, type and the two account kinds are nested model objects compared through
     * their own equals.
     */
    private TransactionKind kind = null;
    private AuthorizationStatusEnum authorizationStatus = null;
    private DateTime date = null;
    /**
     * BigDecimal keeps its scale, so 10.0 and 10.00 are held as different values, and they compare
     * unequal in equals and hashCode below.
     */
    private BigDecimal amount = null;
    private Currency currency = null;
    private TransferType type = null;
    private AccountKind fromKind = null;
    private User fromUser = null;
    private AccountKind toKind = null;
    private User toUser = null;
    private String description = null;

    /**
     * A display text for this transaction, according to the transaction type and currency configuration
     */
    @ApiModelProperty(value = "A display text for this transaction, according to the transaction type and currency configuration")
    @JsonProperty(DISPLAY)
    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * The transaction number identifying this transaction, if configured
     */
    @ApiModelProperty(value = "The transaction number identifying this transaction, if configured")
    @JsonProperty(TRANSACTION_NUMBER)
    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * Only for tickets: the ticket number
     */
    @ApiModelProperty(value = "Only for tickets: the ticket number")
    @JsonProperty(TICKET_NUMBER)
    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    /**
     * The transaction kind
     */
    @ApiModelProperty(value = "The transaction kind")
    @JsonProperty(KIND)
    public TransactionKind getKind() {
        return kind;
    }

    public void setKind(TransactionKind kind) {
        this.kind = kind;
    }

    /**
     * The authorization status, if the transaction needs authorization
     */
    @ApiModelProperty(value = "The authorization status, if the transaction needs authorization")
    @JsonProperty(AUTHORIZATION_STATUS)
    public AuthorizationStatusEnum getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(AuthorizationStatusEnum authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    /**
     * The transaction date
     */
    @ApiModelProperty(value = "The transaction date")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * The transaction amount
     */
    @ApiModelProperty(value = "The transaction amount")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Stores the given BigDecimal as it is, with no rounding, scale change or sign check, so a
     * zero or negative amount passes through.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The transaction currency
     */
    @ApiModelProperty(value = "The transaction currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The transfer type
     */
    @ApiModelProperty(value = "The transfer type")
    @JsonProperty(TYPE)
    public TransferType getType() {
        return type;
    }

    public void setType(TransferType type) {
        this.type = type;
    }

    /**
     * The kind of the account that performed the transaction
     */
    @ApiModelProperty(value = "The kind of the account that performed the transaction")
    @JsonProperty(FROM_KIND)
    public AccountKind getFromKind() {
        return fromKind;
    }

    public void setFromKind(AccountKind fromKind) {
        this.fromKind = fromKind;
    }

    /**
     * The user that performed the transaction, if any
     */
    @ApiModelProperty(value = "The user that performed the transaction, if any")
    @JsonProperty(FROM_USER)
    public User getFromUser() {
        return fromUser;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * The kind of the account that received the transaction
     */
    @ApiModelProperty(value = "The kind of the account that received the transaction")
    @JsonProperty(TO_KIND)
    public AccountKind getToKind() {
        return toKind;
    }

    public void setToKind(AccountKind toKind) {
        this.toKind = toKind;
    }

    /**
     * The user that received the transaction, if any
     */
    @ApiModelProperty(value = "The user that received the transaction, if any")
    @JsonProperty(TO_USER)
    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Transaction)) {
            return false;
        }
        // The entity-level fields must match before any of the fourteen fields is compared.
        if (!super.equals(o)) {
            return false;
        }
        Transaction transaction = (Transaction) o;
        // Objects.equals lets two unset fields match; amounts go through BigDecimal.equals, so 5.5
        // against 5.50 gives false even though the numbers are equal.
        return Objects.equals(this.display, transaction.display) &&
                Objects.equals(this.transactionNumber, transaction.transactionNumber) &&
                Objects.equals(this.ticketNumber, transaction.ticketNumber) &&
                Objects.equals(this.kind, transaction.kind) &&
                Objects.equals(this.authorizationStatus, transaction.authorizationStatus) &&
                Objects.equals(this.date, transaction.date) &&
                Objects.equals(this.amount, transaction.amount) &&
                Objects.equals(this.currency, transaction.currency) &&
                Objects.equals(this.type, transaction.type) &&
                Objects.equals(this.fromKind, transaction.fromKind) &&
                Objects.equals(this.fromUser, transaction.fromUser) &&
                Objects.equals(this.toKind, transaction.toKind) &&
                Objects.equals(this.toUser, transaction.toUser) &&
                Objects.equals(this.description, transaction.description);
    }

    @Override
    public int hashCode() {
        // Hashes the parent's hash and the fourteen fields in equals order; BigDecimal's hash also
        // depends on scale, which keeps it in line with equals.
        return Objects.hash(super.hashCode(), display, transactionNumber, ticketNumber, kind, authorizationStatus, date, amount, currency, type, fromKind, fromUser, toKind, toUser, description);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Transaction {\n");
        // The parent's block comes first, indented as a nested block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    display: ").append(toIndentedString(display)).append("\n");
        sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
        sb.append("    ticketNumber: ").append(toIndentedString(ticketNumber)).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    authorizationStatus: ").append(toIndentedString(authorizationStatus)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        // BigDecimal.toString can print in exponent notation, for example 1E+3 for a value with
        // negative scale.
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    fromKind: ").append(toIndentedString(fromKind)).append("\n");
        sb.append("    fromUser: ").append(toIndentedString(fromUser)).append("\n");
        sb.append("    toKind: ").append(toIndentedString(toKind)).append("\n");
        sb.append("    toUser: ").append(toIndentedString(toUser)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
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
        // Each line break in a nested value, such as a user's multi-line text, gets four spaces
        // after it.
        return o.toString().replace("\n", "\n    ");
    }
}
