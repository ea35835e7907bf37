/*
 * Describes one row of an account history: the amount, date, description, transfer type, statuses,
 * custom field values, the counterpart account and its name, and the transaction's id, number and
 * nature. Identity comes from EntityVO, while each of the eleven values sits behind a static
 * property constant that the getters and setters pass to the inherited get and set. The entry
 * refers to its transaction through transactionId and transactionNumber rather than holding a
 * transaction object.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for account history entry.
 */
public class AccountHistoryEntryVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as BigDecimal, so the amount keeps an exact decimal value instead of binary floating
     * point rounding; nothing here fixes its sign or scale.
     */
    public static final BasicProperty<BigDecimal, AccountHistoryEntryVO> AMOUNT = new BasicProperty<BigDecimal, AccountHistoryEntryVO>("amount", BigDecimal.class, AccountHistoryEntryVO.class);
    /**
     * Holds CustomFieldValueVO elements, a different type from the CustomFieldValueForSearchDTO
     * set that AccountHistoryQuery filters by.
     */
    public static final ListProperty<CustomFieldValueVO, AccountHistoryEntryVO> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, AccountHistoryEntryVO>("customValues", CustomFieldValueVO.class, AccountHistoryEntryVO.class);
    public static final BasicProperty<DateTime, AccountHistoryEntryVO> DATE = new BasicProperty<DateTime, AccountHistoryEntryVO>("date", DateTime.class, AccountHistoryEntryVO.class);
    public static final BasicProperty<String, AccountHistoryEntryVO> DESCRIPTION = new BasicProperty<String, AccountHistoryEntryVO>("description", String.class, AccountHistoryEntryVO.class);
    /**
     * The related account is kept both as an AccountVO and as a separate name string under
     * RELATED_ACCOUNT_NAME; the class does not keep the two in step, so a caller that sets one
     * must set the other itself.
     */
    public static final BasicProperty<AccountVO, AccountHistoryEntryVO> RELATED_ACCOUNT = new BasicProperty<AccountVO, AccountHistoryEntryVO>("relatedAccount", AccountVO.class, AccountHistoryEntryVO.class);
    public static final BasicProperty<String, AccountHistoryEntryVO> RELATED_ACCOUNT_NAME = new BasicProperty<String, AccountHistoryEntryVO>("relatedAccountName", String.class, AccountHistoryEntryVO.class);
    /**
     * A list, so an entry can carry several TransferStatusWithFlowVO values at once rather than a
     * single status.
     */
    public static final ListProperty<TransferStatusWithFlowVO, AccountHistoryEntryVO> STATUSES = new ListProperty<TransferStatusWithFlowVO, AccountHistoryEntryVO>("statuses", TransferStatusWithFlowVO.class, AccountHistoryEntryVO.class);
    /**
     * Declared with Long, so the getter's return type allows null, and unboxing a null would throw
     * NullPointerException.
     */
    public static final BasicProperty<Long, AccountHistoryEntryVO> TRANSACTION_ID = new BasicProperty<Long, AccountHistoryEntryVO>("transactionId", Long.class, AccountHistoryEntryVO.class);
    public static final BasicProperty<TransactionNature, AccountHistoryEntryVO> TRANSACTION_NATURE = new BasicProperty<TransactionNature, AccountHistoryEntryVO>("transactionNature", TransactionNature.class, AccountHistoryEntryVO.class);
    /**
     * Kept as a String, independent of the numeric TRANSACTION_ID above; the two are set by
     * separate setters and nothing here ties them together.
     */
    public static final BasicProperty<String, AccountHistoryEntryVO> TRANSACTION_NUMBER = new BasicProperty<String, AccountHistoryEntryVO>("transactionNumber", String.class, AccountHistoryEntryVO.class);
    public static final BasicProperty<TransferTypeVO, AccountHistoryEntryVO> TYPE = new BasicProperty<TransferTypeVO, AccountHistoryEntryVO>("type", TransferTypeVO.class, AccountHistoryEntryVO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public AccountVO getRelatedAccount() {
        return get(RELATED_ACCOUNT);
    }

    public void setRelatedAccount(final AccountVO relatedAccount) {
        set(RELATED_ACCOUNT, relatedAccount);
    }

    public String getRelatedAccountName() {
        return get(RELATED_ACCOUNT_NAME);
    }

    public void setRelatedAccountName(final String relatedAccountName) {
        set(RELATED_ACCOUNT_NAME, relatedAccountName);
    }

    public List<TransferStatusWithFlowVO> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final List<TransferStatusWithFlowVO> statuses) {
        set(STATUSES, statuses);
    }

    public Long getTransactionId() {
        return get(TRANSACTION_ID);
    }

    public void setTransactionId(final Long transactionId) {
        set(TRANSACTION_ID, transactionId);
    }

    public TransactionNature getTransactionNature() {
        return get(TRANSACTION_NATURE);
    }

    public void setTransactionNature(final TransactionNature transactionNature) {
        set(TRANSACTION_NATURE, transactionNature);
    }

    public String getTransactionNumber() {
        return get(TRANSACTION_NUMBER);
    }

    public void setTransactionNumber(final String transactionNumber) {
        set(TRANSACTION_NUMBER, transactionNumber);
    }

    public TransferTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final TransferTypeVO type) {
        set(TYPE, type);
    }
}
