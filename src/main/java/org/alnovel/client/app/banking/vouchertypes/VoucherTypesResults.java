/*
 * Builds the voucher type results table with a name column, plus a configuration column only when
 * requested; selecting a row navigates to that voucher type's details page.
 */
package org.alnovel.client.app.banking.vouchertypes;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;

public class VoucherTypesResults extends DataTableWithRemove<VoucherTypeVO> {

    /**
     * With showConfiguration false the table has the name column alone.
     */
    public VoucherTypesResults(boolean showConfiguration) {
        setRecordSelectedListener(new NavigateOnRecordSelected<VoucherTypeVO>() {
            @Override
            protected String resolveHistoryToken(final VoucherTypeVO record) {
                // The history token carries the record id as the "id" parameter of the DETAILS
                // anchor, so the details page can load that voucher type.
                return Pages.token(VoucherTypesPageAnchor.DETAILS, "id", record.getId());
            }
        });

        addColumn(new PropertyColumn<VoucherTypeVO>(GeneralKeys.Ui.NAME, VoucherTypeVO.NAME));

        if (showConfiguration) {
            addColumn(new PropertyColumn<VoucherTypeVO>(BankingKeys.VoucherTypes.CONFIGURATION, VoucherTypeVO.CONFIGURATION));
        }
    }
}
