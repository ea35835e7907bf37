/*
 * Extends the account fee value object with execution state: when the fee last ran, the
 * AccountFeeLogStatus of that run, and when it will next run. All values go through the inherited
 * get and set, keyed by the three static descriptors, and the class adds no fields of its own.
 */
package org.alnovel.model.banking.accountfees;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Value object for account fee execution.
 */
public class AccountFeeExecutionVO extends AccountFeeVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, AccountFeeExecutionVO> LAST_EXECUTION = new BasicProperty<DateTime, AccountFeeExecutionVO>("lastExecution", DateTime.class, AccountFeeExecutionVO.class);
    /**
     * Typed with AccountFeeLogStatus, whose isExecuting returns true only for RUNNING, so this
     * value tells whether a charge is still in progress.
     */
    public static final BasicProperty<AccountFeeLogStatus, AccountFeeExecutionVO> LAST_EXECUTION_STATUS = new BasicProperty<AccountFeeLogStatus, AccountFeeExecutionVO>("lastExecutionStatus", AccountFeeLogStatus.class, AccountFeeExecutionVO.class);
    public static final BasicProperty<DateTime, AccountFeeExecutionVO> NEXT_EXECUTION = new BasicProperty<DateTime, AccountFeeExecutionVO>("nextExecution", DateTime.class, AccountFeeExecutionVO.class);

    /**
     * Last and next execution share the DateTime type and differ only by descriptor.
     */
    public DateTime getLastExecution() {
        return get(LAST_EXECUTION);
    }

    public void setLastExecution(final DateTime lastExecution) {
        set(LAST_EXECUTION, lastExecution);
    }

    public AccountFeeLogStatus getLastExecutionStatus() {
        return get(LAST_EXECUTION_STATUS);
    }

    public void setLastExecutionStatus(final AccountFeeLogStatus lastExecutionStatus) {
        set(LAST_EXECUTION_STATUS, lastExecutionStatus);
    }

    public DateTime getNextExecution() {
        return get(NEXT_EXECUTION);
    }

    public void setNextExecution(final DateTime nextExecution) {
        set(NEXT_EXECUTION, nextExecution);
    }
}
