/*
 * Resolves the different kinds of account owner to a LocateAccountOwnerResult, converts owners to
 * value objects, and formats account numbers. The seven-argument locate does the work:
 * getAccountOwner, isSystemAccountOwner, locateOrCurrent and the owner conversions all go through
 * the one-argument locate with its permissive defaults. Account numbers depend on the account's
 * configuration and on profile field permissions. Lookups use the configuration, profile field,
 * conversion and user locator handlers and the session data inherited from the base class.
 */
package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.EnumSet;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ContactServiceLocal;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IEntity;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SingletonAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccountHandlerImpl extends BaseNetworkedHandlerImpl implements AccountHandler {

    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private ContactServiceLocal contactService;

    @Override
    public String getAccountNumber(final Account account) {
        // A null account yields null before any configuration is read.
        if (account == null) {
            return null;
        }
        String accountNumber = null;
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(account);
        final AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        // Numbers are shown only when the account's configuration has an enabled number setting;
        // non-user accounts skip the profile field check below.
        boolean hasNumber = accountNumberConfiguration != null && accountNumberConfiguration.isEnabled();
        if (hasNumber && account instanceof UserAccount) {
            final User user = ((UserAccount) account).getUser();
            // For a user account, the owner's ACCOUNT_NUMBER profile field must also be viewable,
            // otherwise null is returned.
            hasNumber = profileFieldHandler.isAllowed(user, BasicProfileField.ACCOUNT_NUMBER, ProfileFieldAction.VIEW);
        }
        if (hasNumber) {
            accountNumber = account.getNumber();
            final String mask = accountNumberConfiguration.getMask();
            // A blank mask leaves the stored number unchanged.
            if (StringHelper.isNotBlank(mask)) {
                accountNumber = MaskHelper.applyMask(mask, accountNumber);
            }
            return accountNumber;
        } else {
            return null;
        }
    }

    @Override
    public InternalAccountOwner getAccountOwner() {
        return locate(getLoggedUser()).getInternalAccountOwner();
    }

    @Override
    public boolean isSystemAccountOwner(final AccountOwner owner) {
        // Relies on locate mapping admin users to LocateAccountOwnerResult.system(), besides
        // singleton owners.
        return locate(owner).getAccountOwner() instanceof SystemAccountOwner;
    }

    @Override
    public LocateAccountOwnerResult locate(final AccountOwner accountOwner) {
        // Defaults allow lookup by id, by contact and of operators, apply no principal type filter
        // or default, and record no failure.
        return locate(accountOwner, true, true, true, null, null, false);
    }

    @Override
    public LocateAccountOwnerResult locate(final AccountOwner accountOwner, final boolean allowById,
            final boolean allowContact, final boolean allowOperators, final Collection<PrincipalType> principalTypes,
            final PrincipalType defaultPrincipalType, final boolean recordFailure) {
        // A null owner gives an empty result rather than an exception.
        if (accountOwner == null) {
            return LocateAccountOwnerResult.empty();
        }
        if (accountOwner instanceof SingletonAccountOwner) {
            // Singleton owners, such as the system
            return LocateAccountOwnerResult.instance((SingletonAccountOwner) accountOwner);
        }
        final LocateUserResult locateUserResult;
        // A user entity is used as is, with no lookup; its principal type stays null, so the
        // contact and id checks below are skipped and the username type is used.
        if (accountOwner instanceof BasicUser) {
            BasicUser basicUser = (BasicUser) accountOwner;
            if (basicUser instanceof Operator && !allowOperators) {
                throw new EntityNotFoundException(User.class);
            }
            locateUserResult = new LocateUserResult(basicUser);
        } else {
            // Any other owner is first reduced to a UserLocatorVO, either taken directly, taken
            // from a BasicUserVO, or converted.
            UserLocatorVO locator = null;
            if (accountOwner instanceof UserLocatorVO) {
                locator = (UserLocatorVO) accountOwner;
            } else if (accountOwner instanceof BasicUserVO) {
                locator = ((BasicUserVO) accountOwner).getLocator();
                // A BasicUserVO without a locator is converted as a whole.
                if (locator == null) {
                    locator = conversionHandler.convert(UserLocatorVO.class, accountOwner);
                }
            } else if (accountOwner instanceof IEntity) {
                locator = conversionHandler.convert(UserLocatorVO.class, accountOwner);
            } else {
                // Owners of any other kind are reported as not found.
                throw new EntityNotFoundException();
            }
            // Hidden users are always ignored; failure recording is added on request, and the
            // inverse relation option on a POS channel.
            final EnumSet<LocateUserOption> locateOptions = EnumSet.of(LocateUserOption.IGNORE_HIDDEN);
            if (recordFailure) {
                locateOptions.add(LocateUserOption.RECORD_FAILURE);
            }
            if (getSessionData().getChannel().isPos()) {
                locateOptions.add(LocateUserOption.INVERSE_RELATION);
            }
            locateUserResult = userLocatorHandler.locate(locator, locateOptions, principalTypes, defaultPrincipalType);
            // The operator check is repeated here because a locator can resolve to an operator
            // only after lookup.
            if (locateUserResult.getBasicUser().isOperator() && !allowOperators) {
                throw new EntityNotFoundException(User.class, locator.getPrincipal());
            }
            if (locateUserResult.getPrincipalType() == null) {
                // Not located by a principal: only allowed by id, or for contacts of the logged user
                if (!allowById && (!allowContact || !contactService.isContact(getLoggedUser(), locateUserResult.getUser()))) {
                    throw new EntityNotFoundException(User.class);
                }
            }
        }
        // Admins, however they were reached, become the system result before any principal type is
        // set.
        if (locateUserResult.getBasicUser().isAdmin()) {
            return LocateAccountOwnerResult.system();
        }
        PrincipalType principalType = locateUserResult.getPrincipalType();
        // The username principal type is used when none came from the lookup.
        if (principalType == null) {
            principalType = principalTypeService.getUsername();
        }
        return new LocateAccountOwnerResult(locateUserResult, principalType);
    }

    @Override
    public LocateAccountOwnerResult locateOrCurrent(AccountOwner accountOwner) {
        if (accountOwner == null) {
            // The logged user's owner is resolved here and then located again below.
            accountOwner = getAccountOwner();
        }
        return locate(accountOwner);
    }

    /**
     * Converts the given object to its AccountOwnerVO equivalent
     */
    @Override
    public AccountOwner toAccountOwnerVO(final AccountOwner accountOwner) {
        final AccountOwner owner = locate(accountOwner).getAccountOwner();
        // Only User owners are converted to UserDetailedVO; system and other owners are returned
        // as located.
        return owner instanceof User ? conversionHandler.convert(UserDetailedVO.class, owner) : owner;
    }

    @Override
    public InternalAccountOwner toAccountOwnerVO(final InternalAccountOwner accountOwner) {
        // Delegates to the general overload and casts its result back to the internal owner type.
        return (InternalAccountOwner) toAccountOwnerVO((AccountOwner) accountOwner);
    }

    @Override
    public AccountOwner toAccountOwnerVO(final LocateAccountOwnerResult result) {
        return result == null ? null : result.getVO();
    }
}
