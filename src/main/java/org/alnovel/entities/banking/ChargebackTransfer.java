/*
 * A transfer with discriminator CHARGEBACK that reverses the transfer held in chargebackOf and
 * belongs to a Chargeback transaction.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.model.banking.transfers.TransferNature;

@Entity
@DiscriminatorValue("CHARGEBACK")
public class ChargebackTransfer extends Transfer {

	static final long serialVersionUID = 5196331828156587359L;

	@OneToOne
	@JoinColumn(name = "chargeback_of_id")
	private Transfer chargebackOf;

	public Chargeback getChargeback() {
		// Throws ClassCastException if the inherited transaction is not a Chargeback;
		// setChargeback writes that same field.
		return (Chargeback) getTransaction();
	}

	public Transfer getChargebackOf() {
		return chargebackOf;
	}

	@Override
	public TransferNature getTransferNature() {
		return TransferNature.CHARGEBACK;
	}

	public void setChargeback(final Chargeback chargeback) {
		setTransaction(chargeback);
	}

	public void setChargebackOf(final Transfer chargebackOf) {
		this.chargebackOf = chargebackOf;
	}

}
