/*
 * Base for server components that act on behalf of the current session. All the inherited data
 * helpers go through the injected EntityManagerHandler, and this class adds permission and network
 * checks, message, formatting and date conversion helpers, all reading SessionData fresh from the
 * invocation context on each call. Each check* method wraps the matching boolean test and throws
 * PermissionDeniedException when that test is false; where a user is passed in, the same user is
 * returned, so the check can be used inside an expression. validate and the already-validated
 * helpers share an attribute stored on the Bean. A validated bean is skipped on later validate
 * calls until clearAlreadyValidated removes that attribute.
 */
package org.alnovel.impl;

import com.querydsl.core.types.dsl.StringPath;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.AuthHandler;
import org.alnovel.impl.access.PermissionCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.reports.ReportHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.Bean;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;

public class AbstractNetworkedServerComponent extends AbstractServerComponent {

    /**
     * Attribute key set to true on a Bean once validate has run on it; isAlreadyValidated reads it
     * and clearAlreadyValidated removes it.
     */
    private static final String ALREADY_VALIDATED = "alreadyValidated";

    @Autowired
    protected EntityManagerHandler entityManagerHandler;

    @Autowired
    protected ProductsHandler productsHandler;

    @Autowired
    protected GroupsHandler groupsHandler;

    @Autowired
    protected UserLocatorHandler userLocatorHandler;

    @Autowired
    protected ConversionHandler conversionHandler;

    @Autowired
    protected CustomFieldValueHandler customFieldValueHandler;

    @Autowired
    protected AuthHandler authHandler;

    @Autowired
    protected ReportHandler reportHandler;

    protected boolean canManage(final BasicUser user) {
        return getSessionData().manages(user);
    }

    /**
     * Returns its argument unchanged when the session manages that user, so a lookup result can be
     * checked and used in one expression.
     */
    protected BasicUser checkManagesUser(final BasicUser user) throws PermissionDeniedException {
        if (!canManage(user)) {
            throw new PermissionDeniedException();
        }
        return user;
    }

    /**
     * Passes when the session holds any one of the given permissions, or when none are given,
     * exactly as hasPermission decides.
     */
    protected void checkPermission(final Permission... permissions) throws PermissionDeniedException {
        if (!hasPermission(permissions)) {
            throw new PermissionDeniedException();
        }
    }

    protected BasicUser checkRelatesToUser(final BasicUser user) throws PermissionDeniedException {
        if (!isRelatedToUser(user)) {
            throw new PermissionDeniedException();
        }
        return user;
    }

    /**
     * Passes only when every given value is among the values authHandler requires for the
     * permission; see hasValue for the null and empty cases.
     */
    protected void checkValue(final Permission permission, final Object... values) throws PermissionDeniedException {
        if (!hasValue(permission, values)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Call after changing an already validated bean, so the next validate call checks it again
     * instead of returning early.
     */
    protected void clearAlreadyValidated(final Bean bean) {
        bean.removeAttribute(ALREADY_VALIDATED);
    }

    /**
     * Every inherited data helper, such as find, persist, from or update, runs through the handler
     * returned here.
     */
    @Override
    protected EntityManagerHandler getBaseEntityManagerHandler() {
        return entityManagerHandler;
    }

    protected ChannelConfiguration getChannelConfiguration() {
        return getSessionData().getChannelConfiguration();
    }

    protected ConfigurationAccessor getConfiguration() {
        return getSessionData().getConfiguration();
    }

    protected BasicUser getLoggedBasicUser() {
        return getSessionData().getLoggedBasicUser();
    }

    /**
     * Returns the logged in full user, or null if not logged in
     */
    protected User getLoggedUser() {
        final BasicUser basicUser = getLoggedBasicUser();
        return basicUser == null ? null : basicUser.getUser();
    }

    protected ProductsAccessor getProducts() {
        return getSessionData().getProducts();
    }

    protected String getTranslatedName(final NamedEntity entity) {
        return dataTranslationHandler.getName(entity);
    }

    protected String getTranslatedValue(final BaseEntity entity, final StringPath property) {
        return dataTranslationHandler.getValue(entity, property);
    }

    /**
     * Unlike validate, this returns the validator's result for the caller to inspect, and it
     * neither reads nor sets the already-validated attribute.
     */
    protected ValidationResult getValidationResult(final Validator validator, final Object object) {
        return validator.getResult(getFormatter(), object);
    }

    protected boolean hasPermission(final Permission... permissions) {
        // No permissions means no restriction, so access is granted.
        if (CollectionHelper.isEmpty(permissions)) {
            return true;
        }
        final SessionData sessionData = getSessionData();
        // Any single permission is enough. For example, hasPermission(A, B) for a session holding
        // only B is false for A and returns true at B.
        for (final Permission permission : permissions) {
            if (sessionData.hasPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    protected boolean hasValue(final Permission permission, final Object... values) {
        final Collection<?> requiredValues = authHandler.getRequiredValues(permission);
        // A permission with no required values at all fails the value check instead of passing it.
        if (requiredValues == null) {
            return false;
        } else {
            // Every given value must be in the required collection. With required {X, Y}, values
            // (X) give true and (X, Z) give false; with no values at all, the empty list is always
            // contained, so the result is true.
            return requiredValues.containsAll(Arrays.asList(values));
        }
    }

    /**
     * Strict match: outside the system session, an entity without a network matches only a session
     * that also has no network.
     */
    protected boolean inSameNetwork(final NetworkedEntity entity) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            // System may always access all entities
            return true;
        }
        return ObjectHelper.equalsOrBothNull(entity.getNetwork(), sessionData.getNetwork());
    }

    protected boolean inSameNetworkOrGlobal(final NetworkedEntity entity) {
        final Network entityNetwork = entity.getNetwork();
        // Checked before the session is read, so a global entity is visible to any session, logged
        // in or not.
        if (entityNetwork == null) {
            // Globally visible
            return true;
        }
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            // System may always access all entities
            return true;
        }
        return ObjectHelper.equalsOrBothNull(entityNetwork, sessionData.getNetwork());
    }

    protected boolean isAdmin() {
        return getSessionData().isAdmin();
    }

    protected boolean isAlreadyValidated(final Bean bean) {
        // A missing attribute, or any value other than Boolean.TRUE, counts as not validated.
        return Boolean.TRUE.equals(bean.getAttribute(ALREADY_VALIDATED));
    }

    protected boolean isBroker() {
        return getSessionData().isBroker();
    }

    protected boolean isGlobalAdmin() {
        return getSessionData().isGlobalAdmin();
    }

    protected boolean isGlobalAdminInNetwork() {
        return getSessionData().isGlobalAdminInNetwork();
    }

    protected boolean isGuest() {
        return getSessionData().isGuest();
    }

    protected boolean isLoggedIn() {
        return getSessionData().isLoggedIn();
    }

    protected boolean isMember() {
        return getSessionData().isMember();
    }

    protected boolean isMemberOnly() {
        return getSessionData().isMemberOnly();
    }

    protected boolean isNetworkAdmin() {
        return getSessionData().isNetworkAdmin();
    }

    protected boolean isOperator() {
        return getSessionData().isOperator();
    }

    protected boolean isRelatedToUser(final BasicUser user) {
        return getSessionData().relatesTo(user);
    }

    protected boolean isSystem() {
        return getSessionData().isSystem();
    }

    /**
     * A role test for admins and brokers that does not look at any particular user;
     * isUserManagerOf checks one user.
     */
    protected boolean isUserManager() {
        final SessionData sessionData = getSessionData();
        if (!sessionData.isAdmin() && !sessionData.isBroker()) {
            return false;
        }
        return true;
    }

    /**
     * Null gives false. The logged in user is excluded even when the session reports managing
     * them, so true means managing some other user.
     */
    protected boolean isUserManagerOf(final BasicUser user) {
        if (user == null) {
            return false;
        }
        final SessionData sessionData = getSessionData();
        if (!sessionData.manages(user) || user.equals(getLoggedUser())) {
            // Not a manager, or else the logged in user
            return false;
        }
        return true;
    }

    /**
     * Format a message, translating if present.
     */
    protected String message(final MessageFormat messageFormat, final MessageKey key, final Object... arguments) {
        return translationHandler.message(messageFormat, key, arguments);
    }

    /**
     * Format a message, translating if present.
     * @see #message(MessageFormat, MessageKey, Object...)
     */
    protected String message(final MessageKey key, final Object... arguments) {
        // Same as the three-argument overload, with the format fixed to NEW_LINE_TO_BR.
        return translationHandler.message(MessageFormat.NEW_LINE_TO_BR, key, arguments);
    }

    /**
     * Unlike the check* methods, these return authHandler's check objects for the caller to use,
     * rather than a yes or no answer.
     */
    protected UserPermissionCheck permission(final BasicUser user) {
        return authHandler.permission(user);
    }

    protected PermissionCheck permission(final Permission permission) {
        return authHandler.permission(permission);
    }

    protected PermissionCheck permissionOptionalValue(final Permission permission) {
        return authHandler.permissionOptionalValue(permission);
    }

    protected UserPermissionCheck permissionOptionalValue(final User user) {
        return authHandler.permissionOptionalValue(user);
    }

    protected Date toDate(final DateTime dateTime) {
        return conversionHandler.toDate(dateTime);
    }

    protected DateTime toDateTime(final Date date) {
        return conversionHandler.toDateTime(date);
    }

    /**
     * Only Bean objects can be skipped; any other object is validated on every call.
     */
    protected void validate(final Validator validator, final Object object) {
        if (object instanceof Bean) {
            final Bean bean = (Bean) object;
            if (isAlreadyValidated(bean)) {
                return;
            }
        }
        // Validation uses the formatter built from the current session's configuration.
        validator.validate(getFormatter(), object);
        // The attribute is set only after validator.validate returns, so if it throws, the bean
        // stays unmarked and a later call validates it again.
        if (object instanceof Bean) {
            final Bean bean = (Bean) object;
            bean.setAttribute(ALREADY_VALIDATED, true);
        }
    }
}
