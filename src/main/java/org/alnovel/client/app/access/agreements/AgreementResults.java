/*
 * Table of agreements with name and current-version columns plus the remove support from
 * DataTableWithRemove. Selecting a row builds a history token for the details anchor that carries
 * the record's id under the key "id", then navigates to it.
 */
package org.alnovel.client.app.access.agreements;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;

public class AgreementResults extends DataTableWithRemove<AgreementVO> {

    private Consumer<AgreementVO> navigateListener = new NavigateOnRecordSelected<AgreementVO>() {
        @Override
        protected String resolveHistoryToken(AgreementVO record) {
            return Pages.token(AgreementsPageAnchor.DETAILS, "id", record.getId());
        };
    };

    public AgreementResults() {
        setRecordSelectedListener(navigateListener);

        addColumn(new PropertyColumn<AgreementVO>(GeneralKeys.Ui.NAME, AgreementVO.NAME));
        // This column shows each agreement's current version, not any historical one.
        addColumn(new PropertyColumn<>(AccessKeys.Agreements.VERSION, AgreementVO.CURRENT_VERSION));
    }

}
