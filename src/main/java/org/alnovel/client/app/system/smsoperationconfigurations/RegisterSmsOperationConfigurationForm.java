/*
 * Form for SMS registration: after the inherited fields it appends one required group selector,
 * whose options are the groups carried by the data object.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationData;
import org.alnovel.model.users.groups.GroupVO;

public class RegisterSmsOperationConfigurationForm extends BuiltinSmsOperationConfigurationForm {
    private SingleSelectionField<GroupVO> group = bind(RegisterSmsOperationConfigurationDTO.GROUP, new SingleSelectionField<GroupVO>(message(SystemKeys.SmsOperationConfigurations.GROUP)));

    public RegisterSmsOperationConfigurationForm(RegisterSmsOperationConfigurationData data) {
        super(data);
        // Options are set each time a form is built, from the data object handed to this
        // constructor.
        group.setRequired(true);
        group.setOptions(data.getGroups());

        add(group);
    }
}
