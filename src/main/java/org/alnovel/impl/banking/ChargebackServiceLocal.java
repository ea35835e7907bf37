/*
 * Adds the check for whether a transfer can be charged back.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.services.banking.ChargebackService;

public interface ChargebackServiceLocal extends ChargebackService {
	boolean canChargeback(Transfer transfer);
}
