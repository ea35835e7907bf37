/*
 * Form for SMS payments: after the inherited fields it appends one required payment type selector,
 * filled from the data's payment types. Two other forms extend it to reuse this selector.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationData;

public class PaymentSmsOperationConfigurationForm extends WithPasswordSmsOperationConfigurationForm {
    private SingleSelectionField<TransferTypeVO> paymentType = bind(PaymentSmsOperationConfigurationDTO.PAYMENT_TYPE, new SingleSelectionField<TransferTypeVO>(message(SystemKeys.SmsOperationConfigurations.PAYMENT_TYPE)));

    public PaymentSmsOperationConfigurationForm(PaymentSmsOperationConfigurationData data) {
        super(data);
        // Marked required and, unlike the script field of the custom form, not set to allow an
        // empty entry.
        paymentType.setRequired(true);
        paymentType.setOptions(data.getPaymentTypes());

        add(paymentType);
    }
}
