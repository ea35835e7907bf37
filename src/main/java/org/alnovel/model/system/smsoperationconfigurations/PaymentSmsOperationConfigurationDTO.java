/*
 * Adds to WithPasswordSmsOperationConfigurationDTO one PAYMENT_TYPE property holding a
 * TransferTypeVO. The external payment and send payment request DTOs extend this class and inherit
 * that property.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The SMS operation to perform a payment.
 */
public class PaymentSmsOperationConfigurationDTO extends WithPasswordSmsOperationConfigurationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferTypeVO, PaymentSmsOperationConfigurationDTO> PAYMENT_TYPE = new BasicProperty<TransferTypeVO, PaymentSmsOperationConfigurationDTO>(
            "paymentType", TransferTypeVO.class, PaymentSmsOperationConfigurationDTO.class);

    public TransferTypeVO getPaymentType() {
        return get(PAYMENT_TYPE);
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        set(PAYMENT_TYPE, paymentType);
    }
}
