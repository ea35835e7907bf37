/*
 * Holds what a ticket is built from: a list of accounts, a list of transfer types and one
 * TicketPaymentTypeData value. All three are read and written through typed property descriptors
 * on the inherited Bean storage.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * Data for create ticket.
 */
public class CreateTicketData extends Bean {

    /**
     * Serialization version. Changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is a ListProperty rather than a BasicProperty, so get(ACCOUNTS) is typed as a List of
     * AccountWithCurrencyVO.
     */
    public static final ListProperty<AccountWithCurrencyVO, CreateTicketData> ACCOUNTS = new ListProperty<AccountWithCurrencyVO, CreateTicketData>("accounts", AccountWithCurrencyVO.class, CreateTicketData.class);
    /**
     * It shares the name paymentTypeData with EasyInvoiceData, but the value type here is
     * TicketPaymentTypeData and the owner is different, so the two descriptors are separate.
     */
    public static final BasicProperty<TicketPaymentTypeData, CreateTicketData> PAYMENT_TYPE_DATA = new BasicProperty<TicketPaymentTypeData, CreateTicketData>("paymentTypeData", TicketPaymentTypeData.class, CreateTicketData.class);
    public static final ListProperty<TransferTypeWithCurrencyVO, CreateTicketData> PAYMENT_TYPES = new ListProperty<TransferTypeWithCurrencyVO, CreateTicketData>("paymentTypes", TransferTypeWithCurrencyVO.class, CreateTicketData.class);

    public List<AccountWithCurrencyVO> getAccounts() {
        return get(ACCOUNTS);
    }

    public void setAccounts(final List<AccountWithCurrencyVO> accounts) {
        set(ACCOUNTS, accounts);
    }

    public TicketPaymentTypeData getPaymentTypeData() {
        return get(PAYMENT_TYPE_DATA);
    }

    public void setPaymentTypeData(final TicketPaymentTypeData paymentTypeData) {
        set(PAYMENT_TYPE_DATA, paymentTypeData);
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }
}
