package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * Value object for account history overview entry.
 */
public class AccountHistoryOverviewEntryVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyAmountDTO, AccountHistoryOverviewEntryVO> CURRENCY_AMOUNT = new BasicProperty<CurrencyAmountDTO, AccountHistoryOverviewEntryVO>("currencyAmount", CurrencyAmountDTO.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<DateTime, AccountHistoryOverviewEntryVO> DATE = new BasicProperty<DateTime, AccountHistoryOverviewEntryVO>("date", DateTime.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<AccountVO, AccountHistoryOverviewEntryVO> FROM = new BasicProperty<AccountVO, AccountHistoryOverviewEntryVO>("from", AccountVO.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<String, AccountHistoryOverviewEntryVO> FROM_NAME = new BasicProperty<String, AccountHistoryOverviewEntryVO>("fromName", String.class, AccountHistoryOverviewEntryVO.class);
    public static final ListProperty<TransferStatusWithFlowVO, AccountHistoryOverviewEntryVO> STATUSES = new ListProperty<TransferStatusWithFlowVO, AccountHistoryOverviewEntryVO>("statuses", TransferStatusWithFlowVO.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<AccountVO, AccountHistoryOverviewEntryVO> TO = new BasicProperty<AccountVO, AccountHistoryOverviewEntryVO>("to", AccountVO.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<String, AccountHistoryOverviewEntryVO> TO_NAME = new BasicProperty<String, AccountHistoryOverviewEntryVO>("toName", String.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<Long, AccountHistoryOverviewEntryVO> TRANSACTION_ID = new BasicProperty<Long, AccountHistoryOverviewEntryVO>("transactionId", Long.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<String, AccountHistoryOverviewEntryVO> TRANSACTION_NUMBER = new BasicProperty<String, AccountHistoryOverviewEntryVO>("transactionNumber", String.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<TransferTypeVO, AccountHistoryOverviewEntryVO> TYPE = new BasicProperty<TransferTypeVO, AccountHistoryOverviewEntryVO>("type", TransferTypeVO.class, AccountHistoryOverviewEntryVO.class);

    public CurrencyAmountDTO getCurrencyAmount() {
        return get(CURRENCY_AMOUNT);
    }

    public void setCurrencyAmount(final CurrencyAmountDTO currencyAmount) {
        set(CURRENCY_AMOUNT, currencyAmount);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public AccountVO getFrom() {
        return get(FROM);
    }

    public void setFrom(final AccountVO from) {
        set(FROM, from);
    }

    public String getFromName() {
        return get(FROM_NAME);
    }

    public void setFromName(final String fromName) {
        set(FROM_NAME, fromName);
    }

    public List<TransferStatusWithFlowVO> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final List<TransferStatusWithFlowVO> statuses) {
        set(STATUSES, statuses);
    }

    public AccountVO getTo() {
        return get(TO);
    }

    public void setTo(final AccountVO to) {
        set(TO, to);
    }

    public String getToName() {
        return get(TO_NAME);
    }

    public void setToName(final String toName) {
        set(TO_NAME, toName);
    }

    public Long getTransactionId() {
        return get(TRANSACTION_ID);
    }

    public void setTransactionId(final Long transactionId) {
        set(TRANSACTION_ID, transactionId);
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
