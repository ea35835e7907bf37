/*
 * Groups the chargeback transfers that reverse one original transfer, stored as a transaction with
 * discriminator CHARGEBACK. It links back to the original and collects its ChargebackTransfer rows
 * through their transaction field. Its nature, location and process date are fixed by code rather
 * than stored.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;

/**
 * A group of {@link ChargebackTransfer charged-backs} on an {@link Transfer
 * original payment}
 * 
 */
@Entity
@DiscriminatorValue("CHARGEBACK")
public class Chargeback extends InverseTransaction {

	static final long serialVersionUID = -2382919602443277415L;

	@OneToOne
	@JoinColumn(name = "original_transfer_id")
	private Transfer original;

	@OneToMany(mappedBy = "transaction")
	private Set<ChargebackTransfer> chargebackTransfers = new HashSet<ChargebackTransfer>();

	public ChargebackTransfer getChargeback() {
		// Reads the chargeback through the original transfer, so original must be set first.
		return original.getChargedBackBy();
	}

	public Set<ChargebackTransfer> getChargebackTransfers() {
		return chargebackTransfers;
	}

	@Override
	public Location getLocation() {
		return Location.TRANSACTION;
	}

	@Override
	public TransactionNature getNature() {
		return TransactionNature.CHARGEBACK;
	}

	public Transfer getOriginal() {
		return original;
	}

	@Override
	public Date getProcessDate() {
		// The process date is simply the transaction date.
		return getDate();
	}

	public void setChargebackTransfers(
			final Set<ChargebackTransfer> chargebackTransfers) {
		this.chargebackTransfers = chargebackTransfers;
	}

	public void setOriginal(final Transfer original) {
		this.original = original;
	}

	@Override
	protected BigDecimal doGetActualAmount(final InternalAccountOwner owner) {
		// The owner that pays sees a negative amount and any other owner a positive one: with an
		// amount of 50, the from-owner gets -50 and the other side 50.
		return owner.equals(getFromOwner()) ? getAmount().negate() : getAmount();
	}

}
