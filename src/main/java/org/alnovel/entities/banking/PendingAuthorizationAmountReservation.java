/*
 * An amount reservation subtype, stored under discriminator PENDING_AUTHORIZATION, that links to
 * the BasePayment it holds funds for.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@DiscriminatorValue("PENDING_AUTHORIZATION")
public class PendingAuthorizationAmountReservation extends AmountReservation {
	static final long serialVersionUID = 7167864622190630864L;

	/**
	 * Many-to-one through column transaction_id, so several reservations may point at the same
	 * payment.
	 */
	@ManyToOne
	@JoinColumn(name = "transaction_id")
	private BasePayment transaction;

	public BasePayment getTransaction() {
		return transaction;
	}

	public void setTransaction(final BasePayment transaction) {
		this.transaction = transaction;
	}
}
