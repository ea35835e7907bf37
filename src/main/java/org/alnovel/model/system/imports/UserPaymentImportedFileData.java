/*
 * Supplies the choices for a user payment import as two list properties: the accounts, each with
 * its status, and the payment types, each with its currency. A chosen payment type ends up in the
 * PAYMENT_TYPE of UserPaymentImportedFileDTO. Nothing here links an account to a type.
 */
package org.alnovel.model.system.imports;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * Data for importing payments of a user: the accounts and payment types to choose from.
 */
public class UserPaymentImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    /**
     * Accounts come as AccountWithStatusVO, so a caller can tell the status of each account when
     * offering it.
     */
    public static final ListProperty<AccountWithStatusVO, UserPaymentImportedFileData> ACCOUNTS = new ListProperty<AccountWithStatusVO, UserPaymentImportedFileData>(
            "accounts", AccountWithStatusVO.class, UserPaymentImportedFileData.class);
    public static final ListProperty<TransferTypeWithCurrencyVO, UserPaymentImportedFileData> PAYMENT_TYPES = new ListProperty<TransferTypeWithCurrencyVO, UserPaymentImportedFileData>(
            "paymentTypes", TransferTypeWithCurrencyVO.class, UserPaymentImportedFileData.class);

    public List<AccountWithStatusVO> getAccounts() {
        return get(ACCOUNTS);
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public void setAccounts(final List<AccountWithStatusVO> accounts) {
        set(ACCOUNTS, accounts);
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }
}
