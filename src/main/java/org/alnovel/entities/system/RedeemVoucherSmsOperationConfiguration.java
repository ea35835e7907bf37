/*
 * Adds no settings to the built-in SMS operation configuration; it only fixes the discriminator
 * REDEEM_VOUCHER and returns the nature of the same name, so the stored row and the code agree on
 * which operation it is.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * The SMS operation to redeem a voucher
 */
@Entity
@DiscriminatorValue("REDEEM_VOUCHER")
public class RedeemVoucherSmsOperationConfiguration extends BuiltinSmsOperationConfiguration {

    private static final long serialVersionUID = -611507085820461796L;

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.REDEEM_VOUCHER;
    }
}
