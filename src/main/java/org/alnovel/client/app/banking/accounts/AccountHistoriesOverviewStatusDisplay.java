/*
 * Lays out one icon label per currency summary of the overview status in a two column table panel.
 * Each column gets an equal share of the full width.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Composite;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.IconLabel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.ModelHelper;

/**
 * Read-only panel with the summary of the account histories overview: the sum and count of the
 * transfers in each currency, two per row
 */
public class AccountHistoriesOverviewStatusDisplay extends Composite {

    public AccountHistoriesOverviewStatusDisplay(final AccountHistoriesOverviewStatusVO status) {
        final int columns = 2;
        final TableFlowPanel container = new TableFlowPanel(columns);
        container.setStylePrimaryName("statusTable");
        for (int i = 0; i < columns; i++) {
            // With 2 columns, 100.0 / 2 gives 50.0, so each column width is the string "50.0%".
            container.getColumnFormatter().setWidth(i, 100.0 / columns + "%");
        }
        container.setWidth("100%");
        // An empty status list leaves the panel with no cells.
        for (final AmountSummaryVO summary : status.getStatuses()) {
            // The sum is paired with its currency before formatting, so each line shows the amount
            // in that summary's currency; the count is the second argument of the message.
            final String sum = ClientFormatter.getInstance().format(ModelHelper.currencyAmount(summary.getCurrency(), summary.getSum()));
            container.add(new IconLabel(Icon.ACCOUNT_BALANCE, Translation.message(BankingKeys.Accounts.AMOUNT_FORMAT, sum, summary.getCount())));
        }
        // The composite shows the panel only after initWidget runs, so it is called once the panel
        // is filled.
        initWidget(container);
    }
}
