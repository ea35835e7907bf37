package org.alnovel.impl.banking;

import java.util.Collection;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * Resolves account owners (the system, users, operators, value objects and locators) into a
 * LocateAccountOwnerResult, and converts them to value objects. Administrators always resolve to
 * the system owner, so isSystemAccountOwner is true for them too. A null owner resolves to an
 * empty result, except in locateOrCurrent, where it stands for the logged user.
 */
public interface AccountHandler {

    /**
     * Returns the given account number, taking into account the configuration and the visibility of the account number profile
     * field. If the account number is not allowed to be shown, or no account number is in use at all, then null will be returned.
     */
    String getAccountNumber(Account account);

    /**
     * @return The account owner of the logged user
     */
    InternalAccountOwner getAccountOwner();

    /**
     * Returns whether this is the system account owner, or an administrator
     */
    boolean isSystemAccountOwner(AccountOwner owner);

    // locate() versions

    /**
     * Resolves the given account owner with the default options. See
     * {@link #locate(AccountOwner, boolean, boolean, boolean, Collection, PrincipalType, boolean)} for details
     */
    LocateAccountOwnerResult locate(AccountOwner accountOwner);

    /**
     * Resolves the given account owner with extra options
     * @param accountOwner The account owner to locate
     * @param allowById If the owner may be resolved without a principal type
     * @param allowContact If the owner should allow contacts matching (when not allowing accessing by id)
     * @param allowOperators If accessing operators is allowed
     * @param filterPrincipalTypes To limit the principal types to be used
     * @param forcePrincipalType The default principal type
     * @param byLoggedAccessFailure Whether to record a failure when the user cannot be located
     * @return The result of the locate operation
     */
    LocateAccountOwnerResult locate(AccountOwner accountOwner, boolean allowById, boolean allowContact, boolean allowOperators,
            Collection<PrincipalType> filterPrincipalTypes, PrincipalType forcePrincipalType, boolean byLoggedAccessFailure);

    /**
     * Resolves the given account owner, or the logged user if null
     */
    LocateAccountOwnerResult locateOrCurrent(AccountOwner accountOwner);

    /**
     * Converts the given account owner to its value object, with users converted to {@link org.alnovel.model.users.users.UserDetailedVO}
     */
    AccountOwner toAccountOwnerVO(AccountOwner accountOwner);

    /**
     * Converts the given internal account owner to its value object
     */
    InternalAccountOwner toAccountOwnerVO(InternalAccountOwner accountOwner);

    /**
     * Gets the account owner from a {@link LocateAccountOwnerResult}
     */
    AccountOwner toAccountOwnerVO(LocateAccountOwnerResult accountOwner);
}
