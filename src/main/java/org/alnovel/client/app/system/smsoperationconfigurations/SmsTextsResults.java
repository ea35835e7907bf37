/*
 * Table of SMS operation configurations showing name, aliases and enabled columns. Selecting a row
 * navigates to the SMS text details anchor with that record's id. The remove control is decided
 * row by row from the record's nature.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;

/**
 * Results for custom SMS texts
 * 
 */
public class SmsTextsResults extends DataTableWithRemove<SmsOperationConfigurationVO> {

    public SmsTextsResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<SmsOperationConfigurationVO>() {
            @Override
            protected String resolveHistoryToken(final SmsOperationConfigurationVO vo) {
                // Only the record id is put in the token, unlike the add-new path in
                // SmsTextsListPage, which passes channelConfigurationId and nature instead.
                return Pages.token(SmsOperationConfigurationsPageAnchor.SMS_TEXT_DETAILS, "id", vo.getId());
            }
        });

        PropertyColumn<SmsOperationConfigurationVO> nameColumn = new PropertyColumn<SmsOperationConfigurationVO>(GeneralKeys.Ui.NAME, SmsOperationConfigurationVO.NAME);
        addColumn(nameColumn);

        addColumn(new PropertyColumn<>(SystemKeys.SmsOperationConfigurations.ALIASES, SmsOperationConfigurationVO.ALIASES));

        addColumn(new PropertyColumn<>(SystemKeys.SmsOperationConfigurations.ENABLED, SmsOperationConfigurationVO.ENABLED));
    }

    @Override
    protected boolean isRemoveVisible(SmsOperationConfigurationVO record, int index, boolean last) {
        // Remove shows only for rows whose nature is customizable; index and last are ignored.
        // Rows of other natures never get a remove control, even when the list page enables
        // removal.
        return record.getNature().isCustomizable();
    }

}
