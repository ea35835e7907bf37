/*
 * Resolves a user locator (an id, a username, or a principal with an optional principal type) into
 * a LocateUserResult inside one network. Every public locate overload funnels into doLocate.
 * doLocate caches performLocate's result for the current invocation, re-attaches it, and then
 * applies status, relationship and visibility checks. performLocate handles ids, the "self"
 * keyword and usernames, and hands principals to doLocateByPrincipal. doLocateByPrincipal builds
 * and sorts the candidate principal types and tries the finder for each one in turn until one
 * succeeds. Denials and misses both surface as EntityNotFoundException, so a hidden user looks the
 * same as a missing one.
 */
package org.alnovel.impl.users;

import com.querydsl.core.NonUniqueResultException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.QUserCustomFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.FailedAction;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.UserStatusException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserLocatorHandlerImpl extends BaseNetworkedHandlerImpl implements UserLocatorHandler {

	/**
	 * Shared query root for the username and email queries.
	 */
	private static final QBasicUser bu = QBasicUser.basicUser;

	/**
	 * Matched with find(), so any whitespace or colon anywhere in the text is enough; for example
	 * "john doe" or "a:b" is rejected before any query is run.
	 */
	private static final Pattern INVALID_USERNAME = Pattern.compile("\\s|\\:");

	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;
	@Autowired
	private ApplicationHandler applicationHandler;
	@Autowired
	private PhoneServiceLocal phoneService;
	@Autowired
	private LoginServiceLocal loginService;
	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private PrincipalTypeServiceLocal principalTypeService;

	@Override
	public LocateUserResult locate(final Network network, final UserLocatorVO locator) throws FrameworkException {
		// Overloads that take an explicit network pass enforceRelatesTo as false, so the
		// relationship and hidden-value checks in doLocate are skipped.
		return locate(network, locator, null, null, null);
	}

	@Override
	public LocateUserResult locate(final Network network, final UserLocatorVO locator, final Set<LocateUserOption> options) throws FrameworkException {
		return locate(network, locator, options, null, null);
	}

	@Override
	public LocateUserResult locate(final Network network, final UserLocatorVO locator, final Set<LocateUserOption> options, final Collection<PrincipalType> principalTypes,
			final PrincipalType defaultPrincipalType) throws FrameworkException {
		return doLocate(network, locator, false, options, principalTypes, defaultPrincipalType);
	}

	@Override
	public LocateUserResult locate(final UserLocatorVO locator) throws FrameworkException {
		return locate(locator, null, null, null);
	}

	@Override
	public LocateUserResult locate(final UserLocatorVO locator, final Set<LocateUserOption> options) throws FrameworkException {
		return locate(locator, options, null, null);
	}

	@Override
	public LocateUserResult locate(final UserLocatorVO locator, final Set<LocateUserOption> options, final Collection<PrincipalType> principalTypes,
			final PrincipalType defaultPrincipalType) {
		// Overloads without a network use the session's network and pass enforceRelatesTo as true.
		return doLocate(getSessionData().getNetwork(), locator, true, options, principalTypes, defaultPrincipalType);
	}

	@Override
	public User toUserOrCurrent(final UserLocatorVO locator) {
		// A null locator means the logged user. Otherwise the locate runs with no options, so a
		// miss throws instead of returning null.
		return locator == null ? getLoggedUser() : locate(locator).getUser();
	}

	/**
	 * Performs the actual user locate, taking care of disallowed user locations by emitting an EntityNotFoundException when applicable. The result
	 * is cached per invocation and re-attached to the current entity manager. When the located user is the logged user, the guest's registered user or
	 * a user registered by the logged user, no further checks are applied.
	 */
	private LocateUserResult doLocate(final Network network, final UserLocatorVO locator, final boolean enforceRelatesTo, final Set<LocateUserOption> options,
			final Collection<PrincipalType> possiblePrincipalTypes, final PrincipalType defaultPrincipalType) throws ValidationException, EntityNotFoundException {
		// Read once and used both by the checks and by the failure recording in the catch block.
		final SessionData sessionData = getSessionData();

		// Read the options
		final boolean ignoreHidden = options != null && options.contains(LocateUserOption.IGNORE_HIDDEN);
		final boolean activeOnly = options != null && options.contains(LocateUserOption.ACTIVE_ONLY);
		final boolean statusException = options != null && options.contains(LocateUserOption.STATUS_EXCEPTION);
		final boolean recordFailure = options != null && options.contains(LocateUserOption.RECORD_FAILURE);
		final boolean inverseRelation = options != null && options.contains(LocateUserOption.INVERSE_RELATION);

		// Perform the locate
		final String attrKey = "locate:" + UserLocatorHandler.asString(locator);
		try {
			final LocateUserResult result = InvocationContext.ensure().getAttribute(attrKey, () -> {
				// Not found - perform the whole locate
				return performLocate(sessionData, network, locator, possiblePrincipalTypes, defaultPrincipalType);
			});

			// Re-attach the result entities
			result.reAttach(rawEntityManagerHandler.getEntityManager());

			// Check logged
			final BasicUser basicUser = result.getBasicUser();
			// && binds tighter than ||, so this is three alternatives. When any of them holds, the
			// method returns here, which also skips clearing the recorded failures.
			if (sessionData.isLoggedIn() && sessionData.getLoggedBasicUser().equals(basicUser) || sessionData instanceof GuestSessionData
					&& basicUser.getId().equals(((GuestSessionData) sessionData).getPublicRegisteredUserId()) || sessionData.isLoggedIn()
					&& sessionData.getLoggedBasicUser().equals(basicUser.getRegisteredBy())) {
				// A user locating itself, a guest locating its registered user or a user locating an user it has registered skips the remaining checks
				return result;
			}

			// Check status
			final Set<UserStatus> possibleStatuses = EnumSet.of(UserStatus.ACTIVE);
			if (!activeOnly) {
				possibleStatuses.add(UserStatus.BLOCKED);
				boolean allowDisabled = false;
				boolean allowRemoved = false;
				boolean allowPending = false;
				// For operators, one manages() decision grants or denies the disabled, removed and
				// pending statuses together.
				if (basicUser instanceof Operator) {
					// Operator must be managed, to allow viewing
					allowDisabled = allowRemoved = allowPending = sessionData.manages(basicUser);
				} else {
					allowDisabled = sessionData.hasPermission(Permission.DISABLED_USERS_VIEW);
					allowRemoved = sessionData.hasPermission(Permission.REMOVED_USERS_VIEW);
					allowPending = sessionData.hasPermission(Permission.PENDING_USERS_VIEW);
				}
				if (allowDisabled) {
					possibleStatuses.add(UserStatus.DISABLED);
				}
				if (allowRemoved) {
					possibleStatuses.add(UserStatus.REMOVED);
				}
				if (allowPending) {
					possibleStatuses.add(UserStatus.PENDING);
				}
			}
			if (!possibleStatuses.contains(basicUser.getStatus())) {
				// STATUS_EXCEPTION reveals the actual status to the caller. Without it, the status
				// mismatch is reported as not found.
				if (statusException) {
					throw new UserStatusException(basicUser.getStatus());
				} else {
					throwEntityNotFound(locator);
				}
			}

			// Check relationship
			if (enforceRelatesTo
					&& (inverseRelation && !authHandler.relatesTo(basicUser, sessionData.getLoggedBasicUser()) || !inverseRelation && !sessionData.relatesTo(basicUser))) {
				// Here we blatantly deny that the user exists (as if it were an invalid principal or invalid type)
				throwEntityNotFound(locator);
			}

			// Check hidden
			final PrincipalType principalType = result.getPrincipalType();
			// Rejects a locate through a principal type the caller may not see. The type's profile
			// field must be viewable for this user, and a token type must be among the product's
			// user token types.
			if (!ignoreHidden) {
				final ProfileField profileField = profileFieldHandler.getProfileFieldFor(principalType);
				if (profileField != null) {
					// Hiding built in fields
					if (!profileFieldHandler.isAllowed(basicUser, profileField, ProfileFieldAction.VIEW)) {
						throwEntityNotFound(locator);
					}
				} else if (principalType instanceof TokenPrincipalType) {
					// Hiding token types
					final TokenPrincipalType tokenType = (TokenPrincipalType) principalType;
					if (!sessionData.getProducts().userManagement().getUserTokenTypes().containsKey(tokenType)) {
						throwEntityNotFound(locator);
					}
				}
			}

			// Handle hidden values
			if (enforceRelatesTo && !ignoreHidden && principalType != null) {
				// Non-built-in types do not match EMAIL or MOBILE_PHONE here and fall through to
				// the custom field branch.
				final ExistingBuiltInPrincipalType bpt = ExistingBuiltInPrincipalType.getByInternalName(principalType.getInternalName());
				boolean hidden = false;
				if (bpt == ExistingBuiltInPrincipalType.EMAIL) {
					hidden = profileFieldHandler.isHidden(basicUser, BasicProfileField.EMAIL, null);
				} else if (bpt == ExistingBuiltInPrincipalType.MOBILE_PHONE) {
					hidden = profileFieldHandler.isHidden(basicUser, BasicProfileField.PHONE, result.getMobilePhone());
				} else if (principalType instanceof CustomFieldPrincipalType) {
					// Hidden custom fields
					hidden = profileFieldHandler.isHidden(basicUser, result.getFieldValue().getField(), result.getFieldValue());
				}
				// A hidden value only blocks the locate when the session cannot view hidden data
				// for this user.
				if (hidden && !profileFieldHandler.canViewHidden(basicUser)) {
					// Here we blatantly deny that the user exists, using an ambiguous EntityNotFoundException
					throwEntityNotFound(locator);
				}
			}
			if (recordFailure) {
				// A successful, fully checked locate resets the failed-location counter.
				loginService.clearUserActionFailures(FailedAction.FAILED_USER_LOCATION);
			}

			return result;
		} catch (final EntityNotFoundException e) {
			if (recordFailure) {
				// Each miss or denial counts toward the configured invalid POS payer attempts
				// limit and raises the max-attempts alert type. The exception is then rethrown
				// unchanged.
				loginService.recordUserActionFailure(FailedAction.FAILED_USER_LOCATION, sessionData.getConfiguration().getInvalidPosPayerAttempts(),
						UserAlertType.MAX_USER_LOCALIZATION_ATTEMPTS_REACHED);
			}
			throw e;
		}
	}

	private LocateUserResult doLocateByAccountNumber(final SessionData sessionData, final PrincipalType principalType, final Network network, final String accountNumber) {
		// Only active accounts that are user accounts resolve. A missing or non-user account fails
		// the instanceof test and is reported as not found.
		final Account account = accountService.findByNumber(accountNumber);
		if (!(account instanceof UserAccount)) {
			throw new EntityNotFoundException(User.class, accountNumber);
		}
		if (!accountService.isActive(account)) {
			throw new EntityNotFoundException(User.class, accountNumber);
		}
		return new LocateUserResult(principalType, (UserAccount) account, getLocator(principalType, accountNumber));
	}

	private LocateUserResult doLocateByEmail(final SessionData sessionData, final PrincipalType principalType, final Network network, final String email) {
		// The validator returns non-null on a bad format, so both a malformed address and a
		// session configuration without unique emails end the search early.
		if (!sessionData.getConfiguration().isEmailUnique() || PropertyValidations.email().validate(null, null, email) != null) {
			throw new EntityNotFoundException(User.class, email);
		}
		// The match is case-insensitive and skips removed users. A NonUniqueResultException from
		// here is caught by doLocateByPrincipal, which then tries the next type.
		final BasicUser user = rawEntityManagerHandler.from(bu).where(network == null ? bu.network().isNull() : bu.network().eq(network), bu.email.equalsIgnoreCase(email), bu.status.ne(UserStatus.REMOVED)).requiredUniqueResult(bu);
		// The found user's own configuration must also require unique emails, not only the
		// session's.
		if (!configurationHandler.getAccessor(user).isEmailUnique()) {
			throw new EntityNotFoundException(User.class, email);
		}
		return new LocateUserResult(principalType, user, getLocator(principalType, email));
	}

	private LocateUserResult doLocateByFieldValue(final SessionData sessionData, final CustomFieldPrincipalType principalType, final Network network, String value) {
		final UserCustomField customField = principalType.getCustomField();
		Integer intValue = null;
		// For integer fields, non-numeric text such as "12a" means not found rather than a parse
		// error.
		if (customField.getType() == CustomFieldType.INTEGER) {
			try {
				intValue = Integer.parseInt(value);
			} catch (final NumberFormatException e) {
				throw new EntityNotFoundException(User.class, value);
			}
		} else {
			// Patterned string fields are compared without their mask, so the input's formatting
			// characters are stripped first.
			if (customField.getType() == CustomFieldType.STRING && StringHelper.isNotBlank(customField.getPattern())) {
				value = MaskHelper.removeMask(customField.getPattern(), value);
			}
		}
		final QUserCustomFieldValue fv = QUserCustomFieldValue.userCustomFieldValue;
		// Integer fields compare integerValue exactly. All other types compare stringValue
		// case-insensitively. The owner must be in the network and not removed.
		final UserCustomFieldValue fieldValue = from(fv).where(
				network == null ? fv.owner().network().isNull() : fv.owner().network().eq(network),
				fv.field().eq(customField), intValue == null ? fv.stringValue.equalsIgnoreCase(value) : fv.integerValue.eq(intValue),
				fv.owner().status.ne(UserStatus.REMOVED)).singleResult(fv);
		if (fieldValue == null) {
			throw new EntityNotFoundException(User.class, value);
		}
		return new LocateUserResult(principalType, fieldValue, getLocator(principalType, value));
	}

	private LocateUserResult doLocateById(final SessionData sessionData, final Network network, final Long id) {
		final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
		// Looking up the logged user's own id returns the session's instance without querying.
		if (loggedBasicUser != null && loggedBasicUser.getId().equals(id)) {
			return new LocateUserResult(loggedBasicUser);
		}
		final BasicUser user = rawEntityManagerHandler.find(BasicUser.class, id);
		// Networks must be equal, or both null for global users. Otherwise the id is treated as
		// nonexistent.
		if (!ObjectHelper.equalsOrBothNull(network, user.getNetwork())) {
			throw new EntityNotFoundException(User.class, id);
		}
		return new LocateUserResult(user);
	}

	private LocateUserResult doLocateByMobilePhone(final SessionData sessionData, final PrincipalType principalType, final Network network, String phoneNumber) {
		final ConfigurationAccessor configuration = sessionData.getConfiguration();
		// Phone lookups only run when the session configuration requires unique mobile numbers.
		if (!configuration.isMobileUnique()) {
			throw new EntityNotFoundException(User.class, phoneNumber);
		}
		try {
			// Normalizes the input so it can be compared with the stored normalizedNumber. A null
			// result or any exception is turned into not found by the catch below.
			phoneNumber = phoneService.normalizeNumber(configuration, phoneNumber);
			if (phoneNumber == null) {
				throw new NullPointerException();
			}
		} catch (final Exception e) {
			// Invalid number - not found
			throw new EntityNotFoundException(User.class, phoneNumber);
		}
		final QMobilePhone mp = QMobilePhone.mobilePhone;
		final MobilePhone phone = from(mp).where(network == null ? mp.user().network().isNull() : mp.user().network().eq(network), mp.normalizedNumber.eq(phoneNumber), mp.user().status.ne(UserStatus.REMOVED)).requiredUniqueResult(mp);
		// As with email, the found user's own configuration must also require unique mobile
		// numbers.
		if (!configurationHandler.getAccessor(phone.getUser()).isMobileUnique()) {
			throw new EntityNotFoundException(User.class, phoneNumber);
		}
		return new LocateUserResult(principalType, phone, getLocator(principalType, phoneNumber));
	}

	/**
	 * Finds some user that matches a specific principal. If the principal type is not specified, loops through all of them and perform a find per type, returning the first found
	 */
	private LocateUserResult doLocateByPrincipal(final SessionData sessionData, final Network network, String principalType, final String principal, final Collection<PrincipalType> possiblePrincipalTypes, PrincipalType defaultPrincipalType) {
		// A blank type becomes null, so the checks below treat it the same as an absent type.
		principalType = StringHelper.trimToNull(principalType);

		// First, calculate the principal types to check
		List<PrincipalType> principalTypes = new ArrayList<PrincipalType>();
		// Callers can restrict the candidates. Without that, a non-system session searches the
		// product's user filter and keyword profile fields plus the token types it may view, while
		// a system session searches every principal type.
		if (possiblePrincipalTypes == null) {
			if (!sessionData.isSystem()) {
				// When not a system user, search in the searchable profile fields and visible token types of the products
				final ProductsAccessor products = sessionData.getProducts();
				final BooleanPropertiesHolder<ProfileField> userProfileFields = products.product().getUserProfileFields();
				// The set removes fields that appear in both the filter and keyword lists.
				final Set<ProfileField> searcheableFields = new HashSet<ProfileField>();
				searcheableFields.addAll(profileFieldHandler.getMatchingFields(userProfileFields, QProductUserProfileField.productUserProfileField.userFilter));
				searcheableFields.addAll(profileFieldHandler.getMatchingFields(userProfileFields, QProductUserProfileField.productUserProfileField.userKeywords));
				for (final ProfileField profileField : searcheableFields) {
					final PrincipalType pt = profileFieldHandler.principalTypeFor(profileField);
					// Profile fields with no matching principal type cannot be searched by
					// principal.
					if (pt != null) {
						principalTypes.add(pt);
					}
				}
				final Set<TokenPrincipalType> visibleTokenTypes = products.userManagement().getUserTokenTypes().keysSet(QProductUserTokenType.productUserTokenType.view);
				principalTypes.addAll(visibleTokenTypes);
			} else {
				// System: search in all existing principal types
				principalTypes = principalTypeService.listAll();
			}
		} else {
			principalTypes.addAll(possiblePrincipalTypes);
		}

		// When *, search in any possible type
		if ("*".equals(principalType)) {
			principalType = null;
			defaultPrincipalType = null;
		} else if (StringHelper.isBlank(principalType)) {
			// When none was specified, use the default type
			principalType = defaultPrincipalType == null ? null : defaultPrincipalType.getInternalName();
		}

		// When we have a default (or specified) type, restrict only to that type
		if (StringHelper.isNotBlank(principalType)) {
			Long principalTypeId = null;
			PrincipalType toUse = null;
			try {
				// Could be an integer
				principalTypeId = Long.parseLong(principalType);
			} catch (final NumberFormatException e) {
				// Not an id, but rather an internal name - ignore this error
				principalTypeId = null;
			}
			for (final PrincipalType current : principalTypes) {
				if (principalType.equals(current.getInternalName()) || principalTypeId != null && current.getId().equals(applicationHandler.getIdMask().remove(principalTypeId))) {
					toUse = current;
					break;
				}
			}
			if (toUse == null) {
				throw new EntityNotFoundException(User.class, principal);
			}
			// Removes every other type, leaving only the chosen one.
			principalTypes.retainAll(Collections.singleton(toUse));
		}

		// Sort the principal types to use
		principalTypeService.sort(principalTypes);

		// Finally try to locate a user
		for (final PrincipalType pt : principalTypes) {
			// The first type that finds a user wins
			try {
				// A built-in type whose internal name matches none of the four cases breaks out
				// and the loop moves on to the next type.
				switch (pt.getNature()) {
					case BUILT_IN:
						switch (ExistingBuiltInPrincipalType.getByInternalName(pt.getInternalName())) {
							case USERNAME:
								return doLocateByUsername(sessionData, pt, network, principal);
							case EMAIL:
								return doLocateByEmail(sessionData, pt, network, principal);
							case MOBILE_PHONE:
								return doLocateByMobilePhone(sessionData, pt, network, principal);
							case ACCOUNT_NUMBER:
								return doLocateByAccountNumber(sessionData, pt, network, principal);
						}
						break;
					case TOKEN:
					case NFC_TOKEN:
						return doLocateByToken(sessionData, (TokenPrincipalType) pt, network, principal);
					case CUSTOM_FIELD:
						return doLocateByFieldValue(sessionData, (CustomFieldPrincipalType) pt, network, principal);
				}
			} catch (EntityNotFoundException | NonUniqueResultException e) {
				// Not found / non unique - try next principal
			}
		}
		// Reached when the list is empty or every type missed.
		throw new EntityNotFoundException(User.class, principal);
	}

	private LocateUserResult doLocateByToken(final SessionData sessionData, final TokenPrincipalType type, final Network network, String value) {
		// NFC token values are matched exactly as given. For other token types, the token type's
		// mask is removed first.
		if (!type.getTokenType().isNFC()) {
			// Only non-NFC tokens have their mask removed
			final String mask = type.getTokenMask();
			value = MaskHelper.removeMask(mask, value);
		}
		final QToken t = QToken.token;
		// Only active tokens of this exact type in the network, whose user is not removed, are
		// considered.
		final Token token = rawEntityManagerHandler.from(t).where(network == null ? t.type().network().isNull() : t.type().network().eq(network), t.type().eq(type), t.value.eq(value), t.status.eq(TokenStatus.ACTIVE), t.user().status.ne(UserStatus.REMOVED)).singleResult(t);
		// A token that has no user assigned does not locate anyone.
		if (token == null || token.getUser() == null) {
			throw new EntityNotFoundException(User.class, value);
		}
		return new LocateUserResult(type, token, getLocator(type, value));
	}

	private LocateUserResult doLocateByUsername(final SessionData sessionData, final PrincipalType principalType, final Network network, final String username) {
		// Blank input, or input containing whitespace or a colon, cannot be a username, so no
		// query is run.
		if (StringHelper.isBlank(username) || INVALID_USERNAME.matcher(username).find()) {
			throw new EntityNotFoundException(User.class, username);
		}
		// Usernames match case-insensitively within the network and skip removed users.
		final BasicUser user = rawEntityManagerHandler.from(bu).where(network == null ? bu.network().isNull() : bu.network().eq(network), bu.username.equalsIgnoreCase(username), bu.status.ne(UserStatus.REMOVED)).singleResult(bu);
		if (user == null) {
			throw new EntityNotFoundException(User.class, username);
		}
		return new LocateUserResult(principalType, user, getLocator(principalType, username));
	}

	/**
	 * Returns a locator for the given principal, with the principal type given by its internal name, or by its masked id when it has no internal name
	 */
	private UserLocatorVO getLocator(final PrincipalType principalType, final String principal) {
		final String principalTypeAsString;
		if (StringHelper.isBlank(principalType.getInternalName())) {
			principalTypeAsString = applicationHandler.getIdMask().apply(principalType.getId()).toString();
		} else {
			principalTypeAsString = principalType.getInternalName();
		}
		// The returned locator holds the principal as it was searched, for example the unmasked
		// value, rather than the raw input.
		final UserLocatorVO locator = new UserLocatorVO();
		locator.setPrincipal(principal);
		locator.setPrincipalType(principalTypeAsString);
		return locator;
	}

	private LocateUserResult performLocate(final SessionData sessionData, final Network network, final UserLocatorVO locator, final Collection<PrincipalType> possiblePrincipalTypes, final PrincipalType defaultPrincipalType) {
		if (!ModelHelper.isValid(locator)) {
			// A structurally invalid locator raises a ValidationException instead of being
			// reported as not found.
			throw new ValidationException();
		}
		// When an id is given, it takes precedence over any username or principal.
		if (locator.getId() != null) {
			// Locate by id
			return doLocateById(sessionData, network, locator.getId());
		}

		// When username present, convert it to canonical format
		if (StringHelper.isNotBlank(locator.getUsername())) {
			// Mutates the caller's locator: the username becomes a principal of the USERNAME type.
			// Later not-found errors therefore report it as the principal.
			locator.setPrincipalType(ExistingBuiltInPrincipalType.USERNAME.getInternalName());
			locator.setPrincipal(locator.getUsername());
			locator.setUsername(null);
		}

		// Locate by principal
		try {
			final String principal = locator.getPrincipal();
			// "self" resolves to the logged user and is never searched as a literal principal.
			if ("self".equals(principal)) {
				if (sessionData.isLoggedIn()) {
					return new LocateUserResult(sessionData.getLoggedBasicUser());
				} else {
					throwEntityNotFound(locator);
				}
			}
			if (StringHelper.isNotBlank(principal)) {
				return doLocateByPrincipal(sessionData, network, locator.getPrincipalType(), principal, possiblePrincipalTypes, defaultPrincipalType);
			} else {
				// Fallback
				throwEntityNotFound(locator);
			}
		} catch (final NonUniqueResultException e) {
			// An ambiguous match that escapes the finders is reported as not found rather than as
			// a query error.
			throwEntityNotFound(locator);
		}
		// Never reached, because every branch above returns or throws. The statement only
		// satisfies Java's rule that the method must return a value.
		return null;
	}

	private void throwEntityNotFound(final UserLocatorVO locator) throws EntityNotFoundException {
		// Id locators report the id in the exception, and all other locators report the principal.
		throw locator.getId() != null ? new EntityNotFoundException(User.class, locator.getId()) : new EntityNotFoundException(User.class, locator.getPrincipal());
	}

}
