/*
 * Wraps the outcome of looking up an account owner: a located user or operator with its
 * LocateUserResult and principal type, a singleton owner such as system or external, or nothing.
 * The static factories hand back shared instances for empty, system and external, so those results
 * are the same objects each time. The getters derive views from the one stored owner. An operator
 * resolves to its user as account owner, and getAccount(type) falls back to loading through the
 * account service bean taken from InvocationContext. getVO turns the owner into a value object
 * through the ConversionHandler bean.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SingletonAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.IUser;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Represents the result of locating an account owner
 * 
 */
public class LocateAccountOwnerResult {
    /**
     * Instance that represents no accesible account owner
     */
    private static final LocateAccountOwnerResult EMPTY = new LocateAccountOwnerResult();
    /**
     * Instance that represents the system account owner
     */
    private static final LocateAccountOwnerResult SYSTEM = new LocateAccountOwnerResult(SystemAccountOwner.instance());
    /**
     * Instance that represents the external account owner
     */
    private static final LocateAccountOwnerResult EXTERNAL = new LocateAccountOwnerResult(ExternalAccountOwner.instance());

    /**
     * The shared empty instance has a null owner and no lookup result, so isEmpty is true and
     * getAccount(), getBasicUser and getVO return null.
     */
    public static LocateAccountOwnerResult empty() {
        return EMPTY;
    }

    public static LocateAccountOwnerResult external() {
        return EXTERNAL;
    }

    /**
     * Null maps to the empty instance and system or external owners to their shared instances; any
     * other singleton owner gets a new wrapper.
     */
    public static LocateAccountOwnerResult instance(final SingletonAccountOwner owner) {
        if (owner == null) {
            return EMPTY;
        }
        if (owner instanceof SystemAccountOwner) {
            return SYSTEM;
        }
        if (owner instanceof ExternalAccountOwner) {
            return EXTERNAL;
        }
        return new LocateAccountOwnerResult(owner);
    }

    public static LocateAccountOwnerResult system() {
        return SYSTEM;
    }

    /**
     * A locate user result when the account was found
     */
    private LocateUserResult locateUserResult;

    private AccountOwner accountOwner;
    private PrincipalType principalType;

    /**
     * The lookup result must not be null, since its basic user is read at once and becomes the
     * owner, which may be an operator.
     */
    public LocateAccountOwnerResult(final LocateUserResult locateUserResult, PrincipalType principalType) {
        accountOwner = locateUserResult.getBasicUser();
        this.locateUserResult = locateUserResult;
        this.principalType = principalType;
    }

    /**
     * Constructs with no locate user result
     */
    private LocateAccountOwnerResult() {
    }

    private LocateAccountOwnerResult(SingletonAccountOwner accountOwner) {
        // System, external, etc
        this.accountOwner = accountOwner;
    }

    public UserAccount getAccount() {
        if (locateUserResult != null) {
            return locateUserResult.getAccount();
        } else {
            return null;
        }
    }

    /**
     * Prefers the account found with the located user; otherwise it loads the account of the given
     * type for the internal owner, and that load may throw EntityNotFoundException.
     */
    public Account getAccount(AccountType type) throws EntityNotFoundException {
        Account account = getAccount();
        if (account == null) {
            AccountServiceLocal accountService = InvocationContext.bean(AccountServiceLocal.class);
            account = accountService.load(getInternalAccountOwner(), type);
        }
        return account;
    }

    /**
     * An operator is swapped for the user it belongs to, so getInternalAccountOwner and
     * getAccount(type) work on that user's accounts.
     */
    public AccountOwner getAccountOwner() {
        return isOperator() ? ((Operator) accountOwner).getUser() : accountOwner;
    }

    /**
     * Unlike getAccountOwner, an operator is returned as itself here; singleton owners and the
     * empty result give null.
     */
    public BasicUser getBasicUser() {
        return accountOwner instanceof BasicUser ? (BasicUser) accountOwner : null;
    }

    /**
     * Null when the resolved owner is not an InternalAccountOwner, e.g. for the empty result.
     */
    public InternalAccountOwner getInternalAccountOwner() {
        AccountOwner accOwner = getAccountOwner();
        return (InternalAccountOwner) (accOwner instanceof InternalAccountOwner ? accOwner : null);
    }

    /**
     * Goes through getVO, so it depends on the conversion bean being available.
     */
    public InternalAccountOwner getInternalVO() {
        AccountOwner vo = getVO();
        if (vo instanceof InternalAccountOwner) {
            return (InternalAccountOwner) vo;
        } else {
            return null;
        }
    }

    public LocateUserResult getLocateUserResult() {
        return locateUserResult;
    }

    public Operator getOperator() {
        BasicUser basicUser = getBasicUser();
        if (basicUser instanceof Operator) {
            return (Operator) basicUser;
        } else {
            return null;
        }
    }

    public PrincipalType getPrincipalType() {
        return principalType;
    }

    public User getUser() {
        BasicUser basicUser = getBasicUser();
        return basicUser == null ? null : basicUser.getUser();
    }

    /**
     * Singleton owners are returned unchanged. A located owner becomes an OperatorVO or a
     * UserDetailedVO depending on whether the basic user is an operator, and it carries the
     * locator from the lookup. A User without a lookup result is converted to UserDetailedVO with
     * no locator, and anything else gives null.
     */
    public AccountOwner getVO() {
        if (accountOwner instanceof SingletonAccountOwner) {
            return accountOwner;
        }
        ConversionHandler conversionHandler = InvocationContext.bean(ConversionHandler.class);
        if (locateUserResult != null) {
            UserLocatorVO locator = locateUserResult.getLocator();
            final Class<? extends BasicUserVO> voClass;
            if (locateUserResult.getBasicUser().isOperator()) {
                voClass = OperatorVO.class;
            } else {
                voClass = UserDetailedVO.class;
            }
            BasicUserVO userVO = conversionHandler.convert(voClass, accountOwner);
            userVO.setLocator(locator);
            return userVO;
        } else if (accountOwner instanceof User) {
            return conversionHandler.convert(UserDetailedVO.class, accountOwner);
        } else {
            return null;
        }
    }

    public boolean isEmpty() {
        if (accountOwner == null) {
            return true;
        }
        return false;
    }

    public boolean isExternal() {
        return accountOwner instanceof ExternalAccountOwner;
    }

    public boolean isOperator() {
        return accountOwner instanceof Operator;
    }

    public boolean isSystem() {
        return accountOwner instanceof SystemAccountOwner;
    }

    public boolean isUser() {
        return accountOwner instanceof IUser;
    }

}
