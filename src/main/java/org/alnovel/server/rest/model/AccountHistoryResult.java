/*
 * A model for one account history entry: date, signed amount, the account on the other side,
 * transfer type, originating transaction and its number, description, and two string maps for
 * custom field values and statuses. Jackson maps each getter to the JSON key in the matching
 * constant. The two maps start as empty maps while the other seven fields start null. equals,
 * hashCode and toString each handle the Entity part first and then all nine fields in the same
 * order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * An entry in the account history
 */
@ApiModel(description = "An entry in the account history")
public class AccountHistoryResult extends Entity implements RestModel {

    public static final String DATE = "date";
    public static final String AMOUNT = "amount";
    public static final String RELATED_ACCOUNT = "relatedAccount";
    public static final String CUSTOM_VALUES = "customValues";
    public static final String TYPE = "type";
    public static final String TRANSACTION = "transaction";
    public static final String TRANSACTION_NUMBER = "transactionNumber";
    public static final String DESCRIPTION = "description";
    public static final String STATUSES = "statuses";

    private DateTime date = null;
    /**
     * A BigDecimal, so equals is scale-sensitive: amounts of 10.0 and 10.00 make two otherwise
     * identical entries unequal, and their hash codes differ too. Debits are negative, e.g. -25.00
     * for a debit of 25.
     */
    private BigDecimal amount = null;
    private AccountWithOwner relatedAccount = null;
    /**
     * Starts as an empty LinkedHashMap, so getCustomValues returns an empty map rather than null
     * until a setter replaces it, and keys keep their insertion order.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();
    private TransferType type = null;
    private Transaction transaction = null;
    private String transactionNumber = null;
    private String description = null;
    /**
     * Same empty-map default and insertion order as customValues.
     */
    private Map<String, String> statuses = new LinkedHashMap<>();

    /**
     * The transfer date
     **/
    @ApiModelProperty(value = "The transfer date")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * The transfer amount, negative for debits
     **/
    @ApiModelProperty(value = "The transfer amount, negative for debits")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The account on the other side of the transfer
     **/
    @ApiModelProperty(value = "The account on the other side of the transfer")
    @JsonProperty(RELATED_ACCOUNT)
    public AccountWithOwner getRelatedAccount() {
        return relatedAccount;
    }

    public void setRelatedAccount(AccountWithOwner relatedAccount) {
        this.relatedAccount = relatedAccount;
    }

    /**
     * The custom field values, keyed by internal name
     **/
    @ApiModelProperty(value = "The custom field values, keyed by internal name")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        return customValues;
    }

    /**
     * Stores the given map itself, not a copy, so later changes made by the caller show through;
     * passing null replaces the empty default with null.
     */
    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    /**
     * The transfer type
     **/
    @ApiModelProperty(value = "The transfer type")
    @JsonProperty(TYPE)
    public TransferType getType() {
        return type;
    }

    public void setType(TransferType type) {
        this.type = type;
    }

    /**
     * The transaction which originated the transfer, if any
     **/
    @ApiModelProperty(value = "The transaction which originated the transfer, if any")
    @JsonProperty(TRANSACTION)
    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * The transaction number, when enabled in the currency
     **/
    @ApiModelProperty(value = "The transaction number, when enabled in the currency")
    @JsonProperty(TRANSACTION_NUMBER)
    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * The transfer description
     **/
    @ApiModelProperty(value = "The transfer description")
    @JsonProperty(DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The transfer statuses, keyed by the status flow
     **/
    @ApiModelProperty(value = "The transfer statuses, keyed by the status flow")
    @JsonProperty(STATUSES)
    public Map<String, String> getStatuses() {
        return statuses;
    }

    /**
     * Like setCustomValues, keeps the caller's map and accepts null.
     */
    public void setStatuses(Map<String, String> statuses) {
        this.statuses = statuses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AccountHistoryResult)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AccountHistoryResult accountHistoryResult = (AccountHistoryResult) o;
        // The maps are compared with Map.equals, which ignores insertion order, so entries whose
        // custom values were added in different orders still match.
        return Objects.equals(this.date, accountHistoryResult.date) &&
                Objects.equals(this.amount, accountHistoryResult.amount) &&
                Objects.equals(this.relatedAccount, accountHistoryResult.relatedAccount) &&
                Objects.equals(this.customValues, accountHistoryResult.customValues) &&
                Objects.equals(this.type, accountHistoryResult.type) &&
                Objects.equals(this.transaction, accountHistoryResult.transaction) &&
                Objects.equals(this.transactionNumber, accountHistoryResult.transactionNumber) &&
                Objects.equals(this.description, accountHistoryResult.description) &&
                Objects.equals(this.statuses, accountHistoryResult.statuses);
    }

    @Override
    public int hashCode() {
        // Hashes the parent hash and the nine fields in the same order as equals; Map.hashCode
        // also ignores order, which keeps it consistent with the map comparison.
        return Objects.hash(super.hashCode(), date, amount, relatedAccount, customValues, type, transaction, transactionNumber, description, statuses);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountHistoryResult {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    relatedAccount: ").append(toIndentedString(relatedAccount)).append("\n");
        // A LinkedHashMap prints as {key=value, ...} in insertion order, e.g. {color=red, size=L}.
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    transaction: ").append(toIndentedString(transaction)).append("\n");
        sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Most fields start null, so this branch prints them as null instead of throwing.
        if (o == null) {
            return "null";
        }
        // A nested model whose toString spans several lines, like those built in this file, gets
        // four spaces after each newline, e.g. "class T {\n    id: 1\n}" becomes "class T {\n
        // id: 1\n    }", so its inner lines sit under the label.
        return o.toString().replace("\n", "\n    ");
    }
}
