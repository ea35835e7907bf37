/*
 * Search filter for account fee logs that narrows by one account fee and a date period, on top of
 * what QueryParameters already carries. Both values go through the inherited get and set via the
 * two descriptors.
 */
package org.alnovel.model.banking.accountfees;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for searching account fee log.
 */
public class AccountFeeLogQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountFeeVO, AccountFeeLogQuery> ACCOUNT_FEE = new BasicProperty<AccountFeeVO, AccountFeeLogQuery>("accountFee", AccountFeeVO.class, AccountFeeLogQuery.class);
    /**
     * Typed as DatePeriodDTO, the same type AccountFeeLogVO.PERIOD uses for a log's own period.
     */
    public static final BasicProperty<DatePeriodDTO, AccountFeeLogQuery> PERIOD = new BasicProperty<DatePeriodDTO, AccountFeeLogQuery>("period", DatePeriodDTO.class, AccountFeeLogQuery.class);

    public AccountFeeVO getAccountFee() {
        return get(ACCOUNT_FEE);
    }

    public void setAccountFee(final AccountFeeVO accountFee) {
        set(ACCOUNT_FEE, accountFee);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }
}
