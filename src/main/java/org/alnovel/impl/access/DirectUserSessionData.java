/*
 * Session data bound to one user given at construction, carrying the channel name, principal type,
 * optional token and access client, and a set of urgent situations to suppress. Every constructor
 * ends in the seven-argument one, taking its values from an existing SessionData, a
 * LocateUserResult, a MobilePhone or direct arguments. The principal string is worked out on the
 * first getPrincipal call from the principal type and then cached, unless the phone constructor
 * sets it up front. The expired-password, expired-secondary-password and pending-agreement checks
 * return false for ignored situations and otherwise defer to UserSessionData.
 */
package org.alnovel.impl.access;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.StringHelper;

public class DirectUserSessionData extends UserSessionData {

    private final BasicUser user;
    private final PrincipalType principalType;
    private final String channelName;
    private final Token token;
    private AccessClient accessClient;
    /**
     * Cached principal string; null means it is not computed yet, and getPrincipal fills it on
     * demand.
     */
    private String principal;

    /**
     * Never null once a constructor finishes, so the urgent situation checks can call contains on
     * it directly.
     */
    private Set<UrgentSituation> ignoreUrgentSituations;

    public DirectUserSessionData(final BasicUser user, final SessionData sessionData) {
        this(user, sessionData, null);
    }

    public DirectUserSessionData(final BasicUser user, final SessionData sessionData, final Set<UrgentSituation> ignoreUrgentSituations) {
        // Keeps everything from the existing session except the user, so the new session runs
        // under the given user with the same channel, principal type, token, access client and
        // request data.
        this(sessionData.getChannelName(), user, sessionData.getPrincipalType(), sessionData.getToken(),
                sessionData.getAccessClient(), sessionData.getRequestData(), ignoreUrgentSituations);
    }

    public DirectUserSessionData(final String channelName, final BasicUser user,
                                 final PrincipalType principalType, final RequestData requestData) {
        this(channelName, user, principalType, requestData, null);
    }

    public DirectUserSessionData(final String channelName, final BasicUser user,
                                 final PrincipalType principalType, final RequestData requestData,
                                 final Set<UrgentSituation> ignoreUrgentSituations) {
        this(channelName, user, principalType, null, null, requestData, ignoreUrgentSituations);
    }

    public DirectUserSessionData(final String channelName, final BasicUser user,
                                 final PrincipalType principalType, final Token token,
                                 final AccessClient accessClient, final RequestData requestData) {
        this(channelName, user, principalType, token, accessClient, requestData, null);
    }

    public DirectUserSessionData(final String channelName, final BasicUser user,
                                 final PrincipalType principalType, final Token token,
                                 final AccessClient accessClient, final RequestData requestData,
                                 final Set<UrgentSituation> ignoreUrgentSituations) {
        super(requestData);
        this.user = user;
        this.principalType = principalType;
        this.token = token;
        this.accessClient = accessClient;
        this.channelName = channelName;
        // A set that CollectionHelper reports as empty becomes a shared empty set; otherwise an
        // unmodifiable view is stored, so this object cannot change the set, but later changes the
        // caller makes to it still show through.
        this.ignoreUrgentSituations = CollectionHelper.isEmpty(ignoreUrgentSituations) ? Collections.<UrgentSituation>emptySet()
                : Collections.unmodifiableSet(ignoreUrgentSituations);
    }

    public DirectUserSessionData(final String channelName, final BasicUser user,
                                 final PrincipalType principalType, final Token token,
                                 final RequestData requestData) {
        this(channelName, user, principalType, token, requestData, null);
    }

    public DirectUserSessionData(final String channelName, final BasicUser user,
                                 final PrincipalType principalType, final Token token,
                                 final RequestData requestData, final Set<UrgentSituation> ignoreUrgentSituations) {
        this(channelName, user, principalType, token, null, requestData, ignoreUrgentSituations);
    }

    public DirectUserSessionData(final String channelName, final LocateUserResult locate,
                                 final RequestData requestData) {
        this(channelName, locate, requestData, null);
    }

    public DirectUserSessionData(final String channelName, final LocateUserResult locate,
                                 final RequestData requestData, final Set<UrgentSituation> ignoreUrgentSituations) {
        this(channelName, locate.getBasicUser(), locate.getPrincipalType(), locate.getToken(), locate.getAccessClient(), requestData, ignoreUrgentSituations);
    }

    public DirectUserSessionData(final String channelName, final MobilePhone phone,
                                 final RequestData requestData) {
        this(channelName, phone, requestData, null);
    }

    public DirectUserSessionData(final String channelName, final MobilePhone phone, final RequestData requestData,
                                 final Set<UrgentSituation> ignoreUrgentSituations) {
        // The principal type is the mobile phone type from PrincipalTypeServiceLocal, and no token
        // or access client is attached.
        this(channelName, phone.getUser(), InvocationContext.bean(PrincipalTypeServiceLocal.class)
                .getMobilePhone(), null, null, requestData, ignoreUrgentSituations);
        // Set after delegation so getPrincipal returns this phone formatted by the configured
        // formatter, rather than the raw number of the user's first mobile phone that
        // doGetPrincipal would pick.
        principal = InvocationContext.getFormatter(getConfiguration()).format(phone);
    }

    @Override
    public AccessClient getAccessClient() {
        return accessClient;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public String getPrincipal() {
        // If doGetPrincipal yields null, nothing is cached and the lookup runs again on the next
        // call.
        if (principal == null) {
            principal = doGetPrincipal();
        }
        return principal;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principalType;
    }

    @Override
    public Token getToken() {
        return token;
    }

    @Override
    public boolean hasExpiredPassword() {
        // Each of these three checks lets the constructor's ignore set mask one situation; for
        // example, with only EXPIRED_PASSWORD ignored, hasExpiredPassword is false while
        // hasPendingAgreements still asks the superclass.
        if (ignoreUrgentSituations.contains(UrgentSituation.EXPIRED_PASSWORD)) {
            return false;
        }
        return super.hasExpiredPassword();
    }

    @Override
    public boolean hasExpiredSecondaryPassword() {
        if (ignoreUrgentSituations.contains(UrgentSituation.EXPIRED_SECONDARY_PASSWORD)) {
            return false;
        }
        return super.hasExpiredSecondaryPassword();
    }

    @Override
    public boolean hasPendingAgreements() {
        if (ignoreUrgentSituations.contains(UrgentSituation.PENDING_AGREEMENT)) {
            return false;
        }
        return super.hasPendingAgreements();
    }

    @Override
    protected Long doGetLoggedBasicUserId() {
        // The id comes from the user passed to the constructor, not from the request data.
        return user.getId();
    }

    @Override
    protected boolean fallbackToDefaultLocales() {
        return false;
    }

    private String doGetPrincipal() {
        final BasicUser user = getLoggedBasicUser();
        // Chooses the principal by the kind of principal type; most branches that find no value
        // end at the username fallback, but the custom field branch for a User returns its value
        // even when that is null.
        if (principalType instanceof BuiltInPrincipalType) {
            switch (((BuiltInPrincipalType) principalType).getBuiltInType()) {
                case USERNAME:
                    return user.getUsername();
                case EMAIL:
                    return user.getEmail();
                case MOBILE_PHONE:
                    // Takes the raw number of the first MobilePhone in the user's phone collection
                    // order; a user with no mobile phone, or a BasicUser that is not a User, gets
                    // the username instead.
                    if (user instanceof User) {
                        for (final Phone phone : ((User) user).getPhones()) {
                            if (phone instanceof MobilePhone) {
                                return phone.getRawNumber();
                            }
                        }
                    }
                    break;
                case ACCOUNT_NUMBER:
                    if (user instanceof User) {
                        final AccountServiceLocal accountService = InvocationContext.bean(AccountServiceLocal.class);
                        for (final UserAccount account : ((User) user).getAccounts()) {
                            // The first account with a non-blank number that the account service
                            // reports as active wins, and its number is shown through the
                            // configured account number mask.
                            if (StringHelper.isNotBlank(account.getNumber()) && accountService.isActive(account)) {
                                final String mask = getConfiguration().getAccountNumberConfiguration().getMask();
                                return MaskHelper.applyMask(mask, account.getNumber());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (principalType instanceof CustomFieldPrincipalType) {
            // Only User instances carry custom values; other users fall through to the username.
            if (user instanceof User) {
                final UserCustomField customField = ((CustomFieldPrincipalType) principalType).getCustomField();
                final Collection<? extends ICustomFieldValue<?, ?>> customValues = ((User) user).getCustomValues();
                final Object fieldValue = CustomFieldHelper.getValue(customField.getId(), customValues);
                // Returned as is, with no username fallback.
                return StringHelper.trimToNull(fieldValue);
            }
        } else if (principalType instanceof AccessClientPrincipalType) {
            // For access client and token principal types the principal is the client's token
            // string or the token's value, read from the fields set at construction.
            return accessClient.getToken();
        } else if (principalType instanceof TokenPrincipalType) {
            return token.getValue();
        }
        // Reached for built-in types without a case, mobile phone or account lookups that found
        // nothing, and custom field types on users that are not a User.
        return user.getUsername();
    }
}
