/*
 * Extends the channel configuration form with inbound SMS settings. These are a read-only URL
 * label, the mobile number and message source fields, a username and password (each wrapped with a
 * check box), a script and its parameters. The constructor creates each field and binds it to its
 * DTO property. When a parent configuration exists, it also seeds each field's view widget with
 * the parent's value. initialize adds these fields in their own section after the base fields. The
 * chosen script controls which source fields are required and whether the parameters field is
 * visible.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData;
import org.alnovel.model.system.scripts.CustomScriptVO;

public class SmsChannelConfigurationForm extends ChannelConfigurationForm {

	private LabelField inboundSmsUrl;
	private TextField mobileNumberSource;
	private TextField smsMessageSource;
	private SingleSelectionField<CustomScriptVO> script;
	private TextAreaField scriptParameters;
	private CheckBoxWrapperField<String> username;
	private CheckBoxWrapperField<String> password;
	
	public SmsChannelConfigurationForm(SmsChannelConfigurationData data) {
		super(data);
		
		SmsChannelConfigurationDTO inherited = (SmsChannelConfigurationDTO) data.getInherited();
		SmsChannelConfigurationDTO dto = (SmsChannelConfigurationDTO) data.getDto();
		inboundSmsUrl = new LabelField(SystemKeys.ChannelConfigurations.URL, data.getInboundSmsUrl());
		mobileNumberSource = bind(SmsChannelConfigurationDTO.MOBILE_NUMBER_SOURCE, new TextField(
				message(SystemKeys.ChannelConfigurations.MOBILE_NUMBER_SOURCE)));
		// The parent's value goes to the view widget, alongside the child's bound value.
		if (inherited != null) {
			mobileNumberSource.setValueForViewWidget(inherited.getMobileNumberSource());
		}
		
		smsMessageSource = bind(SmsChannelConfigurationDTO.SMS_MESSAGE_SOURCE, new TextField(
				message(SystemKeys.ChannelConfigurations.SMS_MESSAGE_SOURCE)));
		if (inherited != null) {
			smsMessageSource.setValueForViewWidget(inherited.getSmsMessageSource());
		}
		
		script = bind(SmsChannelConfigurationDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(
				message(SystemKeys.ChannelConfigurations.SCRIPT)));
		// An empty selection, labelled with the "none" message, means no script, which makes the
		// two source fields required.
		script.setAllowEmpty(true);
		script.setEmptyLabel(message(GeneralKeys.Ui.NONE));
		script.setOptions(data.getScripts());
		script.addChangeHandler(event -> onScriptChanged());
		if (inherited != null) {
			script.setValueForViewWidget(inherited.getScript());
		}
		
		scriptParameters = bind(SmsChannelConfigurationDTO.SCRIPT_PARAMETERS, new TextAreaField(
				message(SystemKeys.ChannelConfigurations.SCRIPT_PARAMETERS)));
		if (inherited != null) {
			scriptParameters.setValueForViewWidget(inherited.getScriptParameters());
		}
		
		TextField usernameField = new TextField(message(SystemKeys.ChannelConfigurations.USERNAME));
		username = bind(SmsChannelConfigurationDTO.USERNAME, new CheckBoxWrapperField<String>(usernameField));
		if (inherited != null) {
			username.setValueForViewWidget(inherited.getUsername());
		}
		
		PasswordField passwordField = new PasswordField(message(
				SystemKeys.ChannelConfigurations.PASSWORD));
		password = bind(SmsChannelConfigurationDTO.PASSWORD, new CheckBoxWrapperField<String>(passwordField));
		// isPasswordSet is read before it is cleared, so the "password defined" text reflects the
		// value that came from the server.
		if (dto.isPasswordSet()) {
			password.setText(message(SystemKeys.Configurations.PASSWORD_DEFINED));
		}
		// The flag is cleared before binding, so PASSWORD_SET follows the wrapper's enabled check
		// box from now on instead of keeping the loaded value.
		dto.setPasswordSet(false);
		password.getEnabledField().bind(dto, SmsChannelConfigurationDTO.PASSWORD_SET);

		if (inherited != null) {
			password.setValueForViewWidget(inherited.getPassword());
		}
	}
	
	@Override
	public void initialize() {
		super.initialize();

		startSection(message(SystemKeys.ChannelConfigurations.SECTION_INBOUND_SMS));
		add(inboundSmsUrl);
		add(mobileNumberSource);
		add(smsMessageSource);
		add(username);
		add(password);
		add(script);
		add(scriptParameters);
	}
	
	@Override
	public void updateFields() {
		super.updateFields();
		// Reapplies the script rules whenever fields are updated, so the required flags and
		// parameter visibility match the script loaded with the data.
		onScriptChanged();
	}

	private void onScriptChanged() {
		// With a script chosen, neither source field is required, and the parameters field shows
		// only while the enabled check box is on. Without a script, both source fields are
		// required and the parameters field is hidden.
		boolean hasScript = script.getValue() != null;
		mobileNumberSource.setRequired(!hasScript);
		smsMessageSource.setRequired(!hasScript);
		setVisible(scriptParameters, enabled.isChecked() && hasScript);
	}
}
