/*
 * Carries no state of its own; its rows are identified by the discriminator FAILED_VOUCHER_REDEEM,
 * not by the class name.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Log of a failed voucher redeeming
 */
@Entity
@DiscriminatorValue("FAILED_VOUCHER_REDEEM")
public class FailedVoucherRedeemingLog extends UserFailedActionLog {

    private static final long serialVersionUID = 5036782074869956169L;
}
