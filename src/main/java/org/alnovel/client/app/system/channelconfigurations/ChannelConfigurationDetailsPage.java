/*
 * Details page for one channel configuration, which may be an SMS channel configuration carrying a
 * list of SMS operation configurations. initialize picks the form from the DTO's runtime type and
 * ties the save button to the inheritance control's define toggle. For SMS data it also builds a
 * section listing the operations, with add and remove actions. updateSmsOperations redraws that
 * section from either the child's own values or the inherited ones, and runs again whenever the
 * DTO's DEFINED or ENABLED property changes.
 */
package org.alnovel.client.app.system.channelconfigurations;

import java.beans.PropertyChangeListener;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsOperationConfigurationsPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ChannelConfigurationRpcService;
import org.alnovel.rpc.system.SmsOperationConfigurationRpcService;
import org.alnovel.utils.Submodule;

public class ChannelConfigurationDetailsPage extends
		DetailsPage<ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> {

	private ChannelConfigurationRpcService channelConfigurationService = ChannelConfigurationRpcService.get();
	private SmsOperationConfigurationRpcService smsOperationConfigurationService = SmsOperationConfigurationRpcService.get();
	/**
	 * These three fields are set only for SMS data; operationsActions also stays null unless the
	 * DTO is persistent and editable, which is why updateSmsOperations checks it for null.
	 */
	private SmsOperationConfigurationsResults smsOperations;
	private PageSection smsOperationsSection;
	private ActionPanel operationsActions;

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(SystemSubmodule.CHANNEL_CONFIGURATIONS, SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
				SystemSubmodule.CONFIGURATIONS);
	}

	@Override
	protected ChannelConfigurationDataParams getDataParamsForNew() {
		ChannelConfigurationDataParams params = new ChannelConfigurationDataParams();
		// Both ids are required; ChannelConfigurationsResults supplies exactly these two
		// parameters when opening an inherited row for editing.
		params.setChannel(new ChannelVO(parameters.getRequiredLong("channelId")));
		params.setConfiguration(new ConfigurationVO(parameters.getRequiredLong("configurationId")));
		return params;
	}

	@Override
	protected CRUDRpcService<ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> getService() {
		return channelConfigurationService;
	}

	@Override
	protected void initialize() {
		ChannelConfigurationDTO dto = data.getDto();
		setBreadCrumbDetails(dto.getChannel().getName());
		ChannelConfigurationForm form;
		// The SMS form casts data to SmsChannelConfigurationData, so an SMS DTO must arrive inside
		// SMS data.
		if (dto instanceof SmsChannelConfigurationDTO) {
			form = new SmsChannelConfigurationForm((SmsChannelConfigurationData) data);
		} else {
			form = new ChannelConfigurationForm(data);
		}
		form.initialize();
		initForm(form);

		// Save is shown only while the define toggle is on, so an inherited, undefined
		// configuration cannot be saved.
		form.inheritanceControl.addDefineValueChangeHandler(event -> saveButton.setVisible(event.getValue()));

		// A configuration that is not defined at this level opens read-only until the user chooses
		// to define it.
		if (!dto.isDefined()) {
			saveButton.setVisible(false);
			form.setReadOnly(true);
		}

		// Runs after the read-only state is set, so the fields are updated for the state the page
		// actually opens in.
		form.updateFields();

		if (data instanceof SmsChannelConfigurationData) {
			SmsChannelConfigurationData smsData = (SmsChannelConfigurationData) data;
			smsOperations = new SmsOperationConfigurationsResults(smsData);
			
			if (!smsData.isMobileUnique()) {
				Notification.error(message(SystemKeys.ChannelConfigurations.SMS_MOBILE_NOT_UNIQUE));
			}
			
			smsOperationsSection = new PageSection(message(SystemKeys.ChannelConfigurations.SMS_OPERATIONS));
			// New operations need the saved configuration's id as channelConfigurationId, so
			// adding and removing is offered only once the DTO is persistent and the data is
			// editable.
			if (dto.isPersistent() && data.isEditable()) {
				operationsActions = new ActionPanel();
				MultiActionButton newOperation = new MultiActionButton(message(GeneralKeys.Ui.ADD_NEW));
				// One menu entry per nature; each action opens the SMS operation details page for
				// that nature under this configuration.
				for (final SmsOperationConfigurationNature nature : SmsOperationConfigurationNature.values()) {
					String label = message(nature.getMessageKey());
					newOperation.addAction(label, () -> {
						Parameters params = new Parameters();
						params.setLong("channelConfigurationId", data.getDto().getId());
						params.setEnum("nature", nature);
						Navigation.push(SmsOperationConfigurationsPageAnchor.DETAILS, params);
					});
				}
				operationsActions.addLeft(newOperation);
				smsOperationsSection.add(operationsActions);
				// After a removal the whole page reloads, so the list reflects the server state.
				smsOperations.initializeRemove((CRUDRpcService) smsOperationConfigurationService, result -> reload());
			}
			smsOperationsSection.add(new ResultsWrapper(smsOperations));
			add(smsOperationsSection);

			PropertyChangeListener updateSmsOperationsListener = evt -> updateSmsOperations();
			dto.addPropertyChangeListener(ChannelConfigurationDTO.DEFINED, updateSmsOperationsListener);
			dto.addPropertyChangeListener(ChannelConfigurationDTO.ENABLED, updateSmsOperationsListener);
			// Called once here for the initial render; the two listeners keep the section current
			// afterwards.
			updateSmsOperations();
		}
		
		// Cleared last, after every setup step above has touched the form, so building the page
		// does not leave it marked as modified.
		form.setModified(false);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(SystemKeys.ChannelConfigurations.HEADING_DETAILS));
	}

	private void updateSmsOperations() {
		SmsChannelConfigurationData smsData = (SmsChannelConfigurationData) data;
		SmsChannelConfigurationDTO dto = (SmsChannelConfigurationDTO) getModel();
		SmsChannelConfigurationDTO inherited = (SmsChannelConfigurationDTO) data.getInherited();
		// A parent lock wins over the child's own values, even when the child is defined.
		boolean lockedInParent = inherited != null && inherited.isLocked();
		boolean definedInChild = dto.isDefined();

		final boolean isEnabled;
		final List<SmsOperationConfigurationVO> operations;
		// This branch reads from inherited, so an undefined child is expected to have inherited
		// data. For example, with the parent locked and disabled, the section is hidden even if
		// the child's own flag is enabled.
		if (lockedInParent || !definedInChild) {
			// The view value comes from the parent
			isEnabled = inherited.isEnabled();
			operations = smsData.getInheritedOperations();
		} else {
			isEnabled = dto.isEnabled();
			operations = smsData.getOperations();
		}

		// Add actions and the remove column are offered only for a configuration defined at this
		// level; inherited operations are shown read-only.
		if (operationsActions != null) {
			operationsActions.setVisible(definedInChild);
		}
		smsOperations.setRemoveColumnVisible(definedInChild);
		smsOperations.render(operations);
		// The whole section follows the effective enabled flag.
		smsOperationsSection.setVisible(isEnabled);
	}
}
