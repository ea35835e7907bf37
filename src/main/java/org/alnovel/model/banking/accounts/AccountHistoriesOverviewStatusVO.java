/*
 * Wraps a single list of AmountSummaryVO values under the name statuses, read and written through
 * the inherited get and set keyed by STATUSES; it extends Bean directly rather than a search or
 * query type.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.AmountSummaryVO;

/**
 * Value object for account histories overview status.
 */
public class AccountHistoriesOverviewStatusVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AmountSummaryVO, AccountHistoriesOverviewStatusVO> STATUSES = new ListProperty<AmountSummaryVO, AccountHistoriesOverviewStatusVO>("statuses", AmountSummaryVO.class, AccountHistoriesOverviewStatusVO.class);

    public List<AmountSummaryVO> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final List<AmountSummaryVO> statuses) {
        set(STATUSES, statuses);
    }
}
