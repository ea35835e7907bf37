/*
 * Lists the SMS operation configurations of one SMS channel configuration in a removable data
 * table with name, nature, aliases and enabled columns. Selecting a row navigates to that
 * operation's details page, and the remove control is offered only on rows whose nature is
 * customizable.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsOperationConfigurationsPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;

public class SmsOperationConfigurationsResults extends DataTableWithRemove<SmsOperationConfigurationVO> {

	public SmsOperationConfigurationsResults(final SmsChannelConfigurationData data) {
		// The listener reads the channel data each time a row is selected, so whether navigation
		// happens follows the DTO's current defined state rather than its state when the table was
		// built.
		setRecordSelectedListener(new NavigateOnRecordSelected<SmsOperationConfigurationVO>() {
			@Override
			protected String resolveHistoryToken(SmsOperationConfigurationVO sms) {
				// For a channel configuration that is not defined, no history token is produced
				// and null is returned in its place.
				if (!data.getDto().isDefined()) {
					return null;
				}
				// The token targets the details anchor with an "id" parameter taken from the
				// selected row, so the details page receives the operation's id.
				return Pages.token(SmsOperationConfigurationsPageAnchor.DETAILS, "id", sms.getId());
			}
		});
		addColumn(new PropertyColumn<SmsOperationConfigurationVO>(GeneralKeys.Ui.NAME, SmsOperationConfigurationVO.NAME));
		addColumn(new PropertyColumn<SmsOperationConfigurationVO>(SystemKeys.SmsOperationConfigurations.NATURE, SmsOperationConfigurationVO.NATURE));
		addColumn(new PropertyColumn<SmsOperationConfigurationVO>(SystemKeys.SmsOperationConfigurations.ALIASES, SmsOperationConfigurationVO.ALIASES));
		addColumn(new PropertyColumn<SmsOperationConfigurationVO>(SystemKeys.SmsOperationConfigurations.ENABLED, SmsOperationConfigurationVO.ENABLED));
	}

	@Override
	protected boolean isRemoveVisible(SmsOperationConfigurationVO operation, int index, boolean last) {
		// Only the row's nature decides visibility; index and last are ignored, so every
		// customizable row shows a remove control, including the last one.
		return operation.getNature().isCustomizable();
	}
}
