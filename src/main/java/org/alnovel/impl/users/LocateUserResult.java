/*
 * Holds the outcome of finding a user from some principal: the user, the locator that was used,
 * the principal type, and the entity through which the user was reached (an account, mobile phone,
 * custom field value, token or access client). Each entity-specific constructor chains to the
 * three-argument constructor with that entity's user, then stores the entity itself, so each
 * constructor sets at most one of those five fields. Callers read the parts through getters, and
 * can call reAttach to swap detached entities for managed copies before using them in another
 * EntityManager.
 */
package org.alnovel.impl.users;

import javax.persistence.EntityManager;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Result data for "locating" a user by some principal
 */
public class LocateUserResult {
    private UserLocatorVO locator;
    private BasicUser basicUser;
    private UserAccount account;
    private MobilePhone mobilePhone;
    private UserCustomFieldValue fieldValue;
    private Token token;
    private PrincipalType principalType;
    private AccessClient accessClient;

    public LocateUserResult(final AccessClientPrincipalType accessClientType, final AccessClient accessClient,
            final UserLocatorVO locator) {
        // The access client type is used as the principal type; the user comes from the client, so
        // a null accessClient fails here with a NullPointerException.
        this(accessClientType, accessClient.getUser(), locator);
        this.accessClient = accessClient;
    }

    public LocateUserResult(final BasicUser user) {
        // No principal type is known here; the locator carries only the user's id, so getPrincipal
        // returns that id as text.
        this(null, user, new UserLocatorVO(user.getId()));
    }

    /**
     * Base constructor that every other constructor chains to; it sets only the user, principal
     * type and locator.
     */
    public LocateUserResult(final PrincipalType principalType, final BasicUser basicUser, final UserLocatorVO locator) {
        super();
        this.basicUser = basicUser;
        this.principalType = principalType;
        this.locator = locator;
    }

    public LocateUserResult(final PrincipalType principalType, final MobilePhone mobilePhone,
            final UserLocatorVO locator) {
        this(principalType, mobilePhone.getUser(), locator);
        this.mobilePhone = mobilePhone;
    }

    public LocateUserResult(final PrincipalType principalType, final UserAccount account, final UserLocatorVO locator) {
        this(principalType, account.getUser(), locator);
        this.account = account;
    }

    public LocateUserResult(final PrincipalType principalType, final UserCustomFieldValue fieldValue,
            final UserLocatorVO locator) {
        this(principalType, fieldValue.getOwner(), locator);
        this.fieldValue = fieldValue;
    }

    public LocateUserResult(final TokenPrincipalType tokenType, final Token token, final UserLocatorVO locator) {
        this(tokenType, token.getUser(), locator);
        this.token = token;
    }

    public AccessClient getAccessClient() {
        return accessClient;
    }

    public UserAccount getAccount() {
        return account;
    }

    public BasicUser getBasicUser() {
        return basicUser;
    }

    public UserCustomFieldValue getFieldValue() {
        return fieldValue;
    }

    public UserLocatorVO getLocator() {
        return locator;
    }

    public MobilePhone getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Returns the used principal to locate the user
     */
    public String getPrincipal() {
        // Precedence is id, then username, then the raw principal; for example, a locator with id
        // 7 and username "ann" yields "7", and a null locator yields null.
        return locator == null ? null : locator.getId() != null ? locator.getId().toString() : locator.getUsername() != null ? locator.getUsername() : locator.getPrincipal();
    }

    public PrincipalType getPrincipalType() {
        return principalType;
    }

    public Token getToken() {
        return token;
    }

    public User getUser() {
        // Throws NullPointerException when basicUser is null, which happens if the entity passed
        // to a constructor had no user.
        return basicUser.getUser();
    }

    /**
     * Re-attaches the entities in this result to the given EntityManager
     */
    public void reAttach(final EntityManager em) {
        // Each entity field not managed by em is replaced by em.find on its id, which gives null
        // if the row no longer exists. The locator is not an entity, so it is left as is.
        if (basicUser != null && !em.contains(basicUser)) {
            basicUser = em.find(BasicUser.class, basicUser.getId());
        }
        if (principalType != null && !em.contains(principalType)) {
            principalType = em.find(PrincipalType.class, principalType.getId());
        }
        if (mobilePhone != null && !em.contains(mobilePhone)) {
            mobilePhone = em.find(MobilePhone.class, mobilePhone.getId());
        }
        if (fieldValue != null && !em.contains(fieldValue)) {
            fieldValue = em.find(UserCustomFieldValue.class, fieldValue.getId());
        }
        if (token != null && !em.contains(token)) {
            token = em.find(Token.class, token.getId());
        }
        if (accessClient != null && !em.contains(accessClient)) {
            accessClient = em.find(AccessClient.class, accessClient.getId());
        }
        if (account != null && !em.contains(account)) {
            account = em.find(UserAccount.class, account.getId());
        }
    }

}
