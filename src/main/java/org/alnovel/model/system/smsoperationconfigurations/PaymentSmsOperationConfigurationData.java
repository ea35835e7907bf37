/*
 * Adds to the SMS operation edit data the transfer types offered as choices for PAYMENT_TYPE on
 * the payment DTO. The external payment and payment request data classes extend it without adding
 * properties.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data for editing a payment SMS operation: the payment types to choose from.
 */
public class PaymentSmsOperationConfigurationData extends SmsOperationConfigurationData {

    private static final long serialVersionUID = 1L;

    /**
     * The elements are TransferTypeVO, the same type as PAYMENT_TYPE.
     */
    public static final ListProperty<TransferTypeVO, PaymentSmsOperationConfigurationData> PAYMENT_TYPES = new ListProperty<TransferTypeVO, PaymentSmsOperationConfigurationData>(
            "paymentTypes", TransferTypeVO.class, PaymentSmsOperationConfigurationData.class);

    public List<TransferTypeVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public void setPaymentTypes(final List<TransferTypeVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }
}
