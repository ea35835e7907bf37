/*
 * Form for the redeem voucher operation; it adds no fields beyond those built by
 * BuiltinSmsOperationConfigurationForm.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;

public class RedeemVoucherSmsOperationConfigurationForm extends BuiltinSmsOperationConfigurationForm {

    public RedeemVoucherSmsOperationConfigurationForm(SmsOperationConfigurationData data) {
        super(data);
    }
}
