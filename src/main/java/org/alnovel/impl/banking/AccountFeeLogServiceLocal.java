package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.services.banking.AccountFeeLogService;

public interface AccountFeeLogServiceLocal extends AccountFeeLogService {

    /**
     * Attribute used to indicate the fee
     */
    String ATTR_FEE = "fee";

    /**
     * Attribute used to indicate the account
     */
    String ATTR_ACCOUNT = "account";

    /**
     * Attribute used to indicate the execution date during a fee charge
     */
    String ATTR_EXECUTION_DATE = "executionDate";

    /**
     * Calculates the total amount due for a given account fee log and account.
     */
    BigDecimal calculateAmount(AccountFeeLog log, UserAccount userAccount);

    /**
     * Returns the amount to reserve for a given account fee and account. Returns zero if it should not reserve.
     */
    BigDecimal calculateReservedAmount(AccountFee fee, UserAccount userAccount);

    /**
     * Charges the next amount from this account fee log, if necessary.
     * 
     * @param log
     *            The account fee log to process next.
     * @return True if a payment was actually done, false otherwise
     */
    boolean chargeNext(AccountFeeLog log);

    /**
     * Returns the last execution log of the given fee.
     */
    AccountFeeLog getLastExecution(AccountFee fee);

    /**
     * Computes when the fee runs next, based on its last execution.
     */
    Date getNextExecutionDate(AccountFee fee, AccountFeeLog lastExecution);

    /**
     * Inserts all missing scheduled executions which have not been yet charged.
     * 
     * @return The number of missing scheduled executions inserted.
     */
    long insertMissingScheduledExecutions();

    /**
     * Marks the given account fee log as finished.
     */
    void markFinished(AccountFeeLog log);

}
