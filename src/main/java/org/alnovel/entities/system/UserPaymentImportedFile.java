/*
 * Persists an imported file of payments belonging to one user, loaded for rows whose discriminator
 * value is USER_PAYMENT. It adds a payment transfer type to the inherited user link and always
 * reports USER_PAYMENTS_IMPORT, with no stored import type consulted.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.model.system.imports.ImportType;

/**
 * A file with payments of a user to be imported
 */
@Entity
@DiscriminatorValue("USER_PAYMENT")
public class UserPaymentImportedFile extends UserSpecificImportedFile {

    private static final long serialVersionUID = 5903336615564266453L;

    /**
     * Nullable foreign key, since the link declares no constraint.
     */
    @ManyToOne
    @JoinColumn(name = "payment_type_id")
    private PaymentTransferType paymentType;

    public PaymentTransferType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(final PaymentTransferType paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.USER_PAYMENTS_IMPORT;
    }
}
