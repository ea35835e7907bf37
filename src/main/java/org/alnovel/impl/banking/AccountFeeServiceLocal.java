/*
 * Declares the local-only account fee operations: everything in AccountFeeService plus the generic
 * CRUD contract typed for AccountFee entities, their DTO and data forms, and AccountTypeVO. It
 * adds lookups for scheduled fees that reserve amount on a user account, for visible fees, for a
 * numeric scale chosen by account type and charge mode, and a search whose result type the caller
 * picks.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.services.banking.AccountFeeService;
import org.alnovel.utils.Page;

/**
 * Local interface for {@link AccountFeeService}
 */
public interface AccountFeeServiceLocal extends AccountFeeService, CRUDServiceLocal<AccountFee, AccountFeeDTO, AccountFeeData, AccountTypeVO> {

    /**
     * List all the scheduled fees that reserve amount for the given account
     */
    List<AccountFee> listScheduledFeesReservingAmount(UserAccount account);

    /**
     * Returns the visible account fees
     */
    List<AccountFee> listVisible();

    /**
     * Takes both the account type and the charge mode, so the scale can differ for the same type
     * depending on how the fee is charged; the result is a boxed Integer.
     */
    Integer resolveBigDecimalScale(AccountType type, AccountFeeChargeMode cm);

    <T> Page<T> search(Class<T> resultType, AccountFeeQuery params);

}
