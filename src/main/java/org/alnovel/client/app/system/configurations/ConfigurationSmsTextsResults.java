/*
 * Lists SMS operation configurations in name, aliases and enabled columns, with removal offered
 * per row. Selecting a row navigates to the SMS text details page for that record's id. The remove
 * control shows only for rows whose nature is customizable.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsOperationConfigurationsPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;

public class ConfigurationSmsTextsResults extends DataTableWithRemove<SmsOperationConfigurationVO> {
    public ConfigurationSmsTextsResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<SmsOperationConfigurationVO>() {
            @Override
            protected String resolveHistoryToken(SmsOperationConfigurationVO vo) {
                // The history token carries the record id as the "id" parameter of the SMS text
                // details anchor.
                return Pages.token(SmsOperationConfigurationsPageAnchor.SMS_TEXT_DETAILS, "id", vo.getId());
            }
        });
        PropertyColumn<SmsOperationConfigurationVO> nameColumn = new PropertyColumn<SmsOperationConfigurationVO>(GeneralKeys.Ui.NAME, SmsOperationConfigurationVO.NAME);
        addColumn(nameColumn);

        addColumn(new PropertyColumn<SmsOperationConfigurationVO>(SystemKeys.SmsOperationConfigurations.ALIASES, SmsOperationConfigurationVO.ALIASES));
        addColumn(new PropertyColumn<SmsOperationConfigurationVO>(SystemKeys.SmsOperationConfigurations.ENABLED, SmsOperationConfigurationVO.ENABLED));
    }

    @Override
    protected boolean isRemoveVisible(SmsOperationConfigurationVO record, int index, boolean last) {
        // Checked per row, so non-customizable records show no remove control.
        return record.getNature().isCustomizable();
    }

}
