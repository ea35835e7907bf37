package org.alnovel.model.banking.accounts;

/**
 * Account owner.
 */
public interface AccountOwner {
}
