/*
 * Represents one transfer as an identified entity: amount with currency, date, display text,
 * source and destination accounts, statuses, transaction number and transfer type. The values sit
 * in the inherited property store behind static descriptors rather than in fields.
 * copyPropertiesTo moves every value whose property name also exists on a target transfer, which
 * lets a plain transfer's data be carried into a subclass such as TransferDetailedVO.
 */
package org.alnovel.model.banking.transfers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transactions.HasTransactionNumber;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * Value object for transfer.
 */
public class TransferVO extends EntityVO implements HasTransactionNumber {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyAmountDTO, TransferVO> CURRENCY_AMOUNT = new BasicProperty<CurrencyAmountDTO, TransferVO>("currencyAmount", CurrencyAmountDTO.class, TransferVO.class);
    public static final BasicProperty<DateTime, TransferVO> DATE = new BasicProperty<DateTime, TransferVO>("date", DateTime.class, TransferVO.class);
    public static final BasicProperty<String, TransferVO> DISPLAY = new BasicProperty<String, TransferVO>("display", String.class, TransferVO.class);
    public static final BasicProperty<AccountVO, TransferVO> FROM = new BasicProperty<AccountVO, TransferVO>("from", AccountVO.class, TransferVO.class);
    /**
     * Each element carries its own flow, so a single list can hold statuses belonging to several
     * flows.
     */
    public static final ListProperty<TransferStatusWithFlowVO, TransferVO> STATUSES = new ListProperty<TransferStatusWithFlowVO, TransferVO>("statuses", TransferStatusWithFlowVO.class, TransferVO.class);
    public static final BasicProperty<AccountVO, TransferVO> TO = new BasicProperty<AccountVO, TransferVO>("to", AccountVO.class, TransferVO.class);
    public static final BasicProperty<String, TransferVO> TRANSACTION_NUMBER = new BasicProperty<String, TransferVO>("transactionNumber", String.class, TransferVO.class);
    public static final BasicProperty<TransferTypeVO, TransferVO> TYPE = new BasicProperty<TransferTypeVO, TransferVO>("type", TransferTypeVO.class, TransferVO.class);

    /**
     * Calls the no-argument EntityVO constructor implicitly; the Long constructor below forwards
     * the given id to EntityVO instead.
     */
    public TransferVO() {
    }

    public TransferVO(final Long id) {
        super(id);
    }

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

    public String getDisplay() {
        return get(DISPLAY);
    }

    public void setDisplay(final String display) {
        set(DISPLAY, display);
    }

    public AccountVO getFrom() {
        return get(FROM);
    }

    public void setFrom(final AccountVO from) {
        set(FROM, from);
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

    /**
     * Copies the values of all properties of this transfer which the given transfer also has, so it
     * can be copied into a subclass, such as {@link TransferDetailedVO}
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void copyPropertiesTo(final TransferVO other) {
        // Walks this bean's own properties, looks up each one on the target by its name string,
        // and skips any name the target lacks, so a property renamed in only one class is silently
        // left out of the copy.
        for (final Property property : properties()) {
            final Property target = other.property(property.getName());
            if (target != null) {
                // Raw types let a value read under this bean's descriptor be written under the
                // target's descriptor of the same name, without a compiler check that the two
                // share a value class; copying into a TransferDetailedVO, for example, sets date,
                // from, to and the other shared names, while aRate, dRate, parent, children and
                // chargedBackBy keep what they held.
                other.set(target, get(property));
            }
        }
    }
}
