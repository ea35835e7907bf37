package org.alnovel.model.banking.accounts;

/**
 * Internal account owner.
 */
public interface InternalAccountOwner extends AccountOwner {
}
