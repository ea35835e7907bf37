/*
 * Aggregates amount summaries for users with balances: one AmountSummaryVO covering all of them
 * and a map from BalanceLevel to a summary for each level. Both values go through the inherited
 * Bean get and set, the map through a MapProperty descriptor that records its key and value types.
 */
package org.alnovel.model.banking.accounts;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.MapProperty;
import org.alnovel.model.utils.AmountSummaryVO;

/**
 * Users with balances overview.
 */
public class UsersWithBalancesOverview extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AmountSummaryVO, UsersWithBalancesOverview> GENERAL_OVERVIEW = new BasicProperty<AmountSummaryVO, UsersWithBalancesOverview>("generalOverview", AmountSummaryVO.class, UsersWithBalancesOverview.class);
    /**
     * Keys are BalanceLevel values, the same type each UserWithBalanceVO carries in its
     * BALANCE_LEVEL property.
     */
    public static final MapProperty<BalanceLevel, AmountSummaryVO, UsersWithBalancesOverview> OVERVIEW_BY_RANGE = new MapProperty<BalanceLevel, AmountSummaryVO, UsersWithBalancesOverview>("overviewByRange", BalanceLevel.class, AmountSummaryVO.class, UsersWithBalancesOverview.class);

    public AmountSummaryVO getGeneralOverview() {
        return get(GENERAL_OVERVIEW);
    }

    public void setGeneralOverview(final AmountSummaryVO generalOverview) {
        set(GENERAL_OVERVIEW, generalOverview);
    }

    public Map<BalanceLevel, AmountSummaryVO> getOverviewByRange() {
        return get(OVERVIEW_BY_RANGE);
    }

    public void setOverviewByRange(final Map<BalanceLevel, AmountSummaryVO> overviewByRange) {
        set(OVERVIEW_BY_RANGE, overviewByRange);
    }
}
