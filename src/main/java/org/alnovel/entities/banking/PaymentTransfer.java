/*
 * Maps a transfer of nature PAYMENT, stored under discriminator PAYMENT, and exposes the inherited
 * transaction typed as Payment.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * Implements a payment transfer
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class PaymentTransfer extends Transfer {
	static final long serialVersionUID = -8732288758258674298L;

	/**
	 * Casts, so an inherited transaction that is not a Payment throws ClassCastException.
	 */
	public Payment getPayment() {
		return (Payment) getTransaction();
	}

	@Override
	public TransferNature getTransferNature() {
		return TransferNature.PAYMENT;
	}

	public void setPayment(final Payment payment) {
		setTransaction(payment);
	}

}
