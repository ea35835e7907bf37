/*
 * Carries the filters for a transfer summary: a source and a destination, each given as an owner
 * or as an account, plus a transfer type and a date period. It is a plain mutable holder with no
 * checks, and any field left unset stays null.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * Holds parameters for getting a transfers summary.
 * 
 */
public class GetTransferSummaryParameters {
    /**
     * No constructor sets the owners, so they can only be given through the setters.
     */
    private InternalAccountOwner fromOwner;
    private Account fromAccount;
    private InternalAccountOwner toOwner;
    private Account toAccount;
    private TransferType transferType;
    private DatePeriod period;

    public GetTransferSummaryParameters() {
    }

    /**
     * Leaves the transfer type and both owners null, so the summary is filtered by the accounts
     * and the period only.
     */
    public GetTransferSummaryParameters(final Account fromAccount, final Account toAccount, final DatePeriod period) {
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.period = period;
    }

    /**
     * Same as the three-argument form but also narrows by transfer type; both owners still stay
     * null.
     */
    public GetTransferSummaryParameters(final Account fromAccount, final Account toAccount, final TransferType transferType,
            final DatePeriod period) {
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.transferType = transferType;
        this.period = period;
    }

    public Account getFromAccount() {
        return fromAccount;
    }

    public InternalAccountOwner getFromOwner() {
        return fromOwner;
    }

    public DatePeriod getPeriod() {
        return period;
    }

    public Account getToAccount() {
        return toAccount;
    }

    public InternalAccountOwner getToOwner() {
        return toOwner;
    }

    public TransferType getTransferType() {
        return transferType;
    }

    public void setFromAccount(final Account fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromOwner(final InternalAccountOwner fromOwner) {
        this.fromOwner = fromOwner;
    }

    public void setPeriod(final DatePeriod period) {
        this.period = period;
    }

    public void setToAccount(final Account toAccount) {
        this.toAccount = toAccount;
    }

    public void setToOwner(final InternalAccountOwner toOwner) {
        this.toOwner = toOwner;
    }

    public void setTransferType(final TransferType transferType) {
        this.transferType = transferType;
    }
}
