/*
 * Shows currencies in a table with a name column and a combined prefix/suffix column. Clicking a
 * row opens the currency's details page by id. Removing a global currency is offered only to
 * global admins, while every other currency shows the remove control.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.LabelColumn;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.StringHelper;

public class CurrenciesResults extends DataTableWithRemove<CurrencyVO> {

    public CurrenciesResults() {
        // The token carries the record's id under "id" for the details page to load.
        setRecordSelectedListener(new NavigateOnRecordSelected<CurrencyVO>() {
            @Override
            protected String resolveHistoryToken(CurrencyVO record) {
                return Pages.token(CurrenciesPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<CurrencyVO>(GeneralKeys.Ui.NAME, CurrencyVO.NAME));
        addColumn(new LabelColumn<CurrencyVO>(message(BankingKeys.Currencies.PRESUFFIX), new PreSuffixResolver()));
    }

    /**
     * Builds the label from the prefix and suffix, skipping blank parts. For example, prefix "$"
     * and suffix "USD" give "$ / USD". Only a suffix "EUR" gives "EUR". Both blank give an empty
     * string.
     */
    private class PreSuffixResolver implements LabelResolver<CurrencyVO> {
        @Override
        public String resolveLabelFor(CurrencyVO value) {
            StringBuilder sb = new StringBuilder("");
            if (StringHelper.isNotBlank(value.getPrefix())) {
                sb.append(value.getPrefix());
            }
            if (StringHelper.isNotBlank(value.getSuffix())) {
                // The separator is added only when a prefix was already written, so a lone suffix
                // has no leading " / ".
                if (sb.length() > 0) {
                    sb.append(" / ");
                }
                sb.append(value.getSuffix());
            }
            return sb.toString();
        }
    }

    @Override
    protected boolean isRemoveVisible(CurrencyVO record, int index, boolean last) {
        // A global currency's remove control depends on the global-admin flag; all others show it.
        if (record.isGlobal()) {
            return LoggedUser.isGlobalAdmin();
        } else {
            return true;
        }
    }
}
