/*
 * Lists transfer types in a table that supports removal. Selecting a row navigates to the details
 * page, passing the record id as the "id" parameter. The columns show nature, name, from and to,
 * and the name is styled by the record's ENABLED property.
 */
package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;

public class TransferTypesResults extends DataTableWithRemove<TransferTypeVO> {

    public TransferTypesResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<TransferTypeVO>() {
            @Override
            protected String resolveHistoryToken(final TransferTypeVO record) {
                // The details page reads the record to show from this "id" token parameter.
                return Pages.token(TransferTypesPageAnchor.DETAILS, "id", record.getId());
            }
        });

        addColumn(new PropertyColumn<TransferTypeVO>(BankingKeys.TransferTypes.NATURE, TransferTypeVO.NATURE));
        final PropertyColumn<TransferTypeVO> nameColumn = new PropertyColumn<TransferTypeVO>(GeneralKeys.Ui.NAME, TransferTypeVO.NAME);
        // The resolver chooses the name cell's style from the ENABLED property, so disabled
        // transfer types are styled apart from enabled ones.
        nameColumn.setStyleNameResolver(new DisabledPropertyStyleNameResolver<TransferTypeVO>(TransferTypeVO.ENABLED));
        addColumn(nameColumn);
        addColumn(new PropertyColumn<TransferTypeVO>(BankingKeys.TransferTypes.FROM, TransferTypeVO.FROM));
        addColumn(new PropertyColumn<TransferTypeVO>(BankingKeys.TransferTypes.TO, TransferTypeVO.TO));
    }

}
