package org.alnovel.model.system.smsoperationconfigurations;

/**
 * The SMS operation to redeem a voucher.
 */
public class RedeemVoucherSmsOperationConfigurationDTO extends SmsOperationConfigurationDTO {

    /**
     * Adds no properties. It extends the base DTO directly, without the WithPassword base used by
     * the payment operations.
     */
    private static final long serialVersionUID = 1L;
}
