/*
 * Base data for paying an owner: the recipient as an InternalAccountOwner, a list of payment types
 * with currency, and the payment type data. It extends Bean, so get and set come from there, and
 * PerformPaymentData builds on it with payer-side fields.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * Data for perform payment to owner.
 */
public class PerformPaymentToOwnerData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * PAYMENT_TYPE_DATA holds a single PerformPaymentTypeData object, kept next to the
     * PAYMENT_TYPES list.
     */
    public static final BasicProperty<PerformPaymentTypeData, PerformPaymentToOwnerData> PAYMENT_TYPE_DATA = new BasicProperty<PerformPaymentTypeData, PerformPaymentToOwnerData>("paymentTypeData", PerformPaymentTypeData.class, PerformPaymentToOwnerData.class);
    public static final ListProperty<TransferTypeWithCurrencyVO, PerformPaymentToOwnerData> PAYMENT_TYPES = new ListProperty<TransferTypeWithCurrencyVO, PerformPaymentToOwnerData>("paymentTypes", TransferTypeWithCurrencyVO.class, PerformPaymentToOwnerData.class);
    /**
     * TO is bound to this class, and subclasses such as PerformPaymentData reach it through getTo
     * and setTo.
     */
    public static final BasicProperty<InternalAccountOwner, PerformPaymentToOwnerData> TO = new BasicProperty<InternalAccountOwner, PerformPaymentToOwnerData>("to", InternalAccountOwner.class, PerformPaymentToOwnerData.class);

    public PerformPaymentTypeData getPaymentTypeData() {
        return get(PAYMENT_TYPE_DATA);
    }

    public void setPaymentTypeData(final PerformPaymentTypeData paymentTypeData) {
        set(PAYMENT_TYPE_DATA, paymentTypeData);
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }

    public InternalAccountOwner getTo() {
        return get(TO);
    }

    public void setTo(final InternalAccountOwner to) {
        set(TO, to);
    }
}
