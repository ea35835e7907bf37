/*
 * Holds a payment request's payee and payer as internal account owners, the list of payment types
 * with their currencies, and a RequestPaymentTypeData for type-specific settings. It extends Bean
 * directly and is itself the base of RequestPaymentData, so these four properties are present
 * there as well.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * Data for request payment payer.
 */
public class RequestPaymentPayerData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<InternalAccountOwner, RequestPaymentPayerData> PAYEE = new BasicProperty<InternalAccountOwner, RequestPaymentPayerData>("payee", InternalAccountOwner.class, RequestPaymentPayerData.class);
    /**
     * PAYEE and PAYER share the type InternalAccountOwner, so the compiler cannot catch them being
     * swapped; only the key strings "payee" and "payer" tell them apart.
     */
    public static final BasicProperty<InternalAccountOwner, RequestPaymentPayerData> PAYER = new BasicProperty<InternalAccountOwner, RequestPaymentPayerData>("payer", InternalAccountOwner.class, RequestPaymentPayerData.class);
    public static final BasicProperty<RequestPaymentTypeData, RequestPaymentPayerData> PAYMENT_TYPE_DATA = new BasicProperty<RequestPaymentTypeData, RequestPaymentPayerData>("paymentTypeData", RequestPaymentTypeData.class, RequestPaymentPayerData.class);
    /**
     * A list, so the same transfer type may appear more than once, and the order is whatever the
     * caller supplied.
     */
    public static final ListProperty<TransferTypeWithCurrencyVO, RequestPaymentPayerData> PAYMENT_TYPES = new ListProperty<TransferTypeWithCurrencyVO, RequestPaymentPayerData>("paymentTypes", TransferTypeWithCurrencyVO.class, RequestPaymentPayerData.class);

    public InternalAccountOwner getPayee() {
        return get(PAYEE);
    }

    public void setPayee(final InternalAccountOwner payee) {
        set(PAYEE, payee);
    }

    public InternalAccountOwner getPayer() {
        return get(PAYER);
    }

    public void setPayer(final InternalAccountOwner payer) {
        set(PAYER, payer);
    }

    public RequestPaymentTypeData getPaymentTypeData() {
        return get(PAYMENT_TYPE_DATA);
    }

    public void setPaymentTypeData(final RequestPaymentTypeData paymentTypeData) {
        set(PAYMENT_TYPE_DATA, paymentTypeData);
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }
}
