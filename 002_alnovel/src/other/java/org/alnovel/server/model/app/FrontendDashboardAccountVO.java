/*
 * Extends the inherited account balance history value with a list of recent transfer entries, held
 * by reference.
 */
package org.alnovel.server.model.app;

import java.util.List;

import org.alnovel.model.banking.accounts.AccountBalanceHistoryVO;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;

public class FrontendDashboardAccountVO extends AccountBalanceHistoryVO {

    private static final long serialVersionUID = 1L;
    /**
     * Null until set; the same list is stored and returned.
     */
    private List<AccountHistoryEntryVO> lastTransfers;

    public List<AccountHistoryEntryVO> getLastTransfers() {
        return lastTransfers;
    }

    public void setLastTransfers(final List<AccountHistoryEntryVO> lastTransfers) {
        this.lastTransfers = lastTransfers;
    }
}
