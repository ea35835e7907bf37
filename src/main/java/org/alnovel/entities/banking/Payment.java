/*
 * A BasePayment entity stored under the PAYMENT discriminator that holds its transfers in a set
 * mapped from the transfer's transaction field. Its accessors treat that set as holding one
 * element at most.
 */
package org.alnovel.entities.banking;

import java.util.Collections;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;

/**
 * Payment transaction, holding a single transfer.
 * 
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class Payment extends BasePayment {

    /**
     * Because of mappedBy, the owning side is the transfer's transaction field, so only changes
     * made there are persisted.
     */
    @OneToMany(mappedBy = "transaction")
    private Set<PaymentTransfer> transfers; // Always has only 1 transfer

    @Override
    public Location getLocation() {
        return Location.PAYMENT;
    }  
    
    @Override
    public TransactionNature getNature() {
        return TransactionNature.PAYMENT;
    }

    public PaymentTransfer getTransfer() {
        // CollectionHelper.first picks the one element, which is why the set must hold a single
        // transfer.
        return CollectionHelper.first(transfers);
    }

    public Long getTransferId() {
        return SimpleEntity.getId(getTransfer());
    }

    public void setTransfer(final PaymentTransfer transfer) {
        // This replaces the whole set with an empty set for null or a singleton otherwise, and
        // neither can be changed later in place.
        transfers = transfer == null ? Collections.<PaymentTransfer> emptySet() : Collections.singleton(transfer);
    }
}
