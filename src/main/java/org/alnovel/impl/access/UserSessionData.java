package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRegionalSettings;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.users.EmptyProductsAccessor;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.InvalidNetworkException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.OperatorWithPendingAgreementsException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionUserAccess;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Base implementation for any logged in user
 */
public abstract class UserSessionData extends AbstractSessionData {

	private static final List<Permission> MY_PAYMENT_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(Permission.MY_PAYMENTS_CHARGEBACK, Permission.MY_PAYMENTS_PAY_TO_SELF, Permission.MY_PAYMENTS_PAY_TO_SYSTEM, Permission.MY_PAYMENTS_PAY_TO_USER));

	private Long groupId;
	private Long userId;
	private Boolean hasPendingAgreements;
	private Boolean hasExpiredPassword;
	private Boolean hasExpiredSecondaryPassword;
	private Boolean hasPendingSecondaryPassword;
	private Set<Role> roles;

	public UserSessionData(final RequestData requestData) {
		super(requestData);
	}

	@Override
	public void checkConsistency() throws InvalidSessionDataException {
		super.checkConsistency();

		final BasicUser user = getLoggedBasicUser();
		// An inactive user is refused with his status, so the caller can tell why; a missing user
		// yields a null status.
		if (user == null || !user.getUser().isActive()) {
			throw new LoginException(user == null ? null : user.getUser().getStatus());
		}

		final Channel channel;
		try {
			// A channel removed after the session was created makes the lookup fail; it is
			// reported as an inaccessible channel rather than a missing entity.
			channel = getChannel();
		} catch (final EntityNotFoundException e) {
			// This means the user is trying to login with a channel which no longer exists
			throw new InaccessibleChannelException();
		}
		final UserChannelServiceLocal userChannelService = bean(UserChannelServiceLocal.class);
		if (!userChannelService.isChannelAccessible(user, channel)) {
			throw new InaccessibleChannelException();
		}

		// Check if he has access to the logged network
		boolean networkOk = user.isGlobalAdmin();
		if (!networkOk) {
			final Network network = getNetwork();
			if (network == null) {
				// Only global users can login to the global network
				networkOk = user.isGlobal();
			} else {
				final Network userNetwork = user.getNetwork();
				// A user without a network of his own is global: he may only enter networks
				// managed by his admin group, and any other group is rejected.
				if (userNetwork == null) {
					// Global administrators can only login to the networks they manage
					final Group group = user == null ? null : user.getUser().getGroup();
					if (group instanceof AdminGroup) {
						final AdminGroup adminGroup = (AdminGroup) group;
						networkOk = adminGroup.getManagedNetworks().contains(network);
					}
				} else {
					// Network users may only log in to their own network.
					networkOk = userNetwork.equals(network);
				}
			}
		}
		if (!networkOk) {
			throw new InvalidNetworkException();
		}

		// Check if the operator has pending agreements
		if (user instanceof Operator && hasPendingAgreements()) {
			final Operator operator = (Operator) user;
			if (operator.getGroup() != null) {
				throw new OperatorWithPendingAgreementsException();
			}
		}
	}

	@Override
	public Collection<BasicGroup> getAccessibleBasicGroups() {
		return bean(GroupsHandler.class).getAccessibleBasicGroups(getGroup(), getProducts());
	}

	@Override
	public UserAuthVO getAuthenticatedUser() {
		final BasicUser loggedBasicUser = getLoggedBasicUser();
		if (loggedBasicUser == null) {
			return null;
		}
		final ConversionHandler conversionHandler = bean(ConversionHandler.class);
		final PrincipalType principalType = getPrincipalType();
		final User user = loggedBasicUser.getUser();

		final UserAuthVO userAuthVO = new UserAuthVO();
		if (loggedBasicUser instanceof Operator) {
			userAuthVO.setUser(conversionHandler.convert(OperatorVO.class, loggedBasicUser));
		} else {
			userAuthVO.setUser(conversionHandler.convert(UserWithFieldsVO.class, loggedBasicUser));
		}
		userAuthVO.setGlobal(user.isGlobal());
		userAuthVO.setPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, principalType));
		// The principal is left out for access clients, so the client's principal value is not
		// returned with the authenticated user.
		if (principalType == null || principalType.getNature() != PrincipalTypeNature.ACCESS_CLIENT) {
			userAuthVO.setPrincipal(getPrincipal());
		}
		userAuthVO.setRoles(getRoles());
		userAuthVO.setPermissions(getPermissions());
		userAuthVO.setHasPendingAgreements(hasPendingAgreements());
		userAuthVO.setHasExpiredPassword(hasExpiredPassword());
		userAuthVO.setHasExpiredSecondaryPassword(hasExpiredSecondaryPassword());
		userAuthVO.setHasPendingSecondaryPassword(hasPengingSecondaryPassword());
		final List<PasswordData> pendingPasswords = new ArrayList<PasswordData>();
		// Only the type of each pending password is exposed, never the password itself.
		for (final Password userPassword : user.getPasswords()) {
			if (userPassword.getStatus() == PasswordStatus.PENDING) {
				final PasswordData password = new PasswordData();
				password.setType(conversionHandler.convert(PasswordTypeVO.class, userPassword.getType()));
				pendingPasswords.add(password);
			}
		}
		userAuthVO.setPendingPasswords(pendingPasswords);
		return userAuthVO;
	}

	@Override
	public ChannelConfiguration getChannelConfiguration() {
		final Channel channel = getChannel();
		// A null channel yields no configuration instead of failing.
		return channel == null ? null : getConfiguration().getChannelConfiguration(channel);
	}

	@Override
	public Group getGroup() {
		// Only the resolved group id is cached, and the entity is reloaded through the entity
		// manager on each call. A global user inside a network gets that network's administrators
		// group, which is returned without filling the cache.
		if (groupId == null) {
			final BasicUser loggedBasicUser = getLoggedBasicUser();
			// Check if it's a global or a network user
			if (loggedBasicUser.isGlobal()) {
				final Network network = getNetwork();
				if (network != null) {
					// Global users inside a network are considered part of its administrators group
					return network.getAdministrators();
				}
			}
			groupId = SimpleEntity.getId(loggedBasicUser.getUser().getGroup());
		}
		return getRawEntityManagerHandler().find(Group.class, groupId);
	}

	@Override
	public final BasicUser getLoggedBasicUser() {
		if (userId == null) {
			// The id is resolved once by the subclass and cached; the entity is looked up again on
			// every call.
			userId = doGetLoggedBasicUserId();
		}
		return getRawEntityManagerHandler().find(BasicUser.class, userId);
	}

	public boolean hasExpiredPassword() {
		if (hasExpiredPassword == null) {
			final BasicUser user = getLoggedBasicUser();
			final PasswordHandler passwordHandler = bean(PasswordHandler.class);
			final PasswordType type = passwordHandler.getAccessPasswordType();
			if (type == null) {
				// No access password type configured means there is nothing that could expire;
				// false is cached.
				return hasExpiredPassword = false;
			}
			final PasswordServiceLocal passwordService = bean(PasswordServiceLocal.class);
			final PasswordStatus status = passwordService.getStatus(user, type, true);
			// Both expired and reset passwords count as expired, forcing the user to change it.
			hasExpiredPassword = ObjectHelper.isOneOf(status, PasswordStatus.EXPIRED, PasswordStatus.RESET);
		}
		return hasExpiredPassword;
	}

	public boolean hasExpiredSecondaryPassword() {
		if (hasExpiredSecondaryPassword == null) {
			final BasicUser user = getLoggedBasicUser();
			final PasswordHandler passwordHandler = bean(PasswordHandler.class);
			final PasswordType type = passwordHandler.getSecondaryPasswordType();
			if (type == null) {
				// No secondary password type configured means it can never be expired; false is
				// cached.
				return hasExpiredSecondaryPassword = false;
			}
			final PasswordServiceLocal passwordService = bean(PasswordServiceLocal.class);
			final PasswordStatus status = passwordService.getStatus(user, type, true);
			hasExpiredSecondaryPassword = ObjectHelper.isOneOf(status, PasswordStatus.EXPIRED, PasswordStatus.RESET);
		}
		return hasExpiredSecondaryPassword;
	}

	public boolean hasPendingAgreements() {
		return doHasPendingAgreements(getProducts());
	}

	public final boolean hasPengingSecondaryPassword() {
		if (hasPendingSecondaryPassword == null) {
			return doHasPendingSecondaryPassword();
		} else {
			return hasPendingSecondaryPassword;
		}
	}

	@Override
	public boolean hasPermission(final Permission permission) {
		// A global admin acting inside a network is not the owner of that network's member data,
		// so "my" permissions are refused for him there.
		if (permission.getUserAccess() == PermissionUserAccess.MY) {
			// In permissions marked as "my", do not allow a global admin in some
			// specific network, since in fact that network is some "network member" which
			// the global admin may not be and has no rights to be
			if (isGlobalAdminInNetwork()) {
				return false;
			}
		}
		// No permissions with pending agreements
		if (hasPendingAgreements()) {
			return false;
		}
		// If a password is expired, no permissions either
		// except for the manage_passwords
		if ((hasExpiredPassword() || hasExpiredSecondaryPassword())) {
			// With an expired access or secondary password, getProducts() already returns the
			// accessor limited to managing passwords, so whatever it grants here is allowed and
			// the later checks are skipped.
			return getProducts().product().hasPermission(permission);
		}
		// Similarly, for pending secondary password
		if (hasPengingSecondaryPassword()) {
			return false;
		}
		boolean hasPermission = getProducts().product().hasPermission(permission);
		// Payment permissions granted by products still need a matching payment type with an
		// accessible account, otherwise the user would see a payment action with nothing to pay
		// with.
		if (hasPermission && MY_PAYMENT_PERMISSIONS.contains(permission)) {
			// The "my_payments" permission is special: even after obtaining it via products,
			// also check if there are any payment types associated to the required direction
			hasPermission = hasMyPaymentPermission(permission);
		}
		return hasPermission;
	}

	@Override
	public boolean hasRequiredValue(final Permission permission, final Object value) {
		final AuthHandler authHandler = bean(AuthHandler.class);
		final Collection<?> requiredValues = authHandler.getRequiredValues(permission);
		// A null collection means the permission places no restriction on values, so any value is
		// accepted.
		if (requiredValues != null && !requiredValues.contains(value)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isAdmin() {
		return getLoggedBasicUser().isAdmin();
	}

	@Override
	public boolean isAdminOf(final BasicUser user) {
		final AuthHandler authHandler = bean(AuthHandler.class);
		return authHandler.isAdminOf(getLoggedUser(), user);
	}

	@Override
	public boolean isAliasOperator() {
		return getLoggedBasicUser().isAliasOperator();
	}

	@Override
	public boolean isBroker() {
		return getLoggedBasicUser().isBroker();
	}

	@Override
	public boolean isBrokerOf(final BasicUser user) {
		final AuthHandler authHandler = bean(AuthHandler.class);
		return authHandler.isBrokerOf(getLoggedUser(), user);
	}

	@Override
	public boolean isGlobalAdmin() {
		if (getAdminGroupType() == AdminGroupType.GLOBAL) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isLoggedIn() {
		return true;
	}

	@Override
	public boolean isMember() {
		return getLoggedBasicUser().isMember();
	}

	@Override
	public boolean isMemberOnly() {
		if (getLoggedBasicUser().isMember() && !getLoggedBasicUser().isBroker() && !getLoggedBasicUser().isOperator()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isNetworkAdmin() {
		if (getAdminGroupType() == AdminGroupType.NETWORK) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isOperator() {
		return getLoggedBasicUser().isOperator();
	}

	@Override
	public boolean isOwnerOf(final BasicUser operator) {
		if (operator != null && operator.isOperator()) {
			final BasicUser logged = getLoggedBasicUser();
			// The operator's user is the owner of all his operators.
			if (logged.equals(operator.getUser())) {
				// A user is owner of his operators
				return true;
			} else if (logged.isAliasOperator()) {
				// An alias operator is also considered owner of his user's operators
				final Operator loggedOperator = (Operator) logged;
				// An alias operator owns the other operators of the same user, but is not counted
				// as owner of himself.
				if (!loggedOperator.equals(operator) && loggedOperator.getUser().equals(operator.getUser())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isRestrictedOperator() {
		return getLoggedBasicUser().isRestrictedOperator();
	}

	@Override
	public boolean isVisible(final EntityCheck<SimpleEntity> entityCheck, final SimpleEntity entity) {
		return entityCheck.isVisible(this, entity);
	}

	@Override
	public boolean manages(final BasicUser user) {
		if (user == null) {
			return false;
		}
		// Transient users are not persisted yet, so they are allowed before calling the auth
		// handler.
		if (user.isTransient()) {
			// Always allow managing transient users
			return true;
		}
		// A user always manages himself.
		if (getLoggedBasicUser().equals(user)) {
			return true;
		}
		final AuthHandler authHandler = bean(AuthHandler.class);
		return authHandler.manages(getLoggedBasicUser(), user);
	}

	@Override
	public boolean relatesTo(final BasicUser user) {
		if (user == null) {
			return false;
		}
		if (user.isTransient()) {
			// Always allow accessing transient users
			return true;
		}
		// A user always relates to himself.
		if (getLoggedBasicUser().equals(user)) {
			return true;
		}
		final AuthHandler authHandler = bean(AuthHandler.class);
		return authHandler.relatesTo(getLoggedBasicUser(), user);
	}

	@Override
	protected final Long doGetConfigurationId() {
		// The configuration follows the resolved group, so a global user inside a network gets the
		// network administrators' configuration.
		return SimpleEntity.getId(getGroup().getConfiguration());
	}

	protected abstract Long doGetLoggedBasicUserId();

	@Override
	protected List<String> doGetPreferredLocales() {
		final User user = getLoggedUser();
		final UserRegionalSettings regionalSettings = user.getRegionalSettings();
		// A blank locale counts as no preference.
		if (regionalSettings != null && StringHelper.isNotBlank(regionalSettings.getLocale())) {
			// This user has a preferred locale
			return Collections.singletonList(regionalSettings.getLocale());
		} else if (fallbackToDefaultLocales()) {
			// Subclasses can disable this fallback so that an empty list is returned when the user
			// has no locale.
			return super.doGetPreferredLocales();
		}
		return Collections.emptyList();
	}

	@Override
	protected final ProductsAccessor doGetProducts() {
		final ProductsHandler productsHandler = bean(ProductsHandler.class);
		ProductsAccessor products = productsHandler.getAccessor(getLoggedBasicUser(), getChannel(), getPrincipalType());

		// The pending agreements check takes the freshly built accessor rather than calling
		// getProducts(), which would recurse back into this method while the products are still
		// being resolved.
		if (doHasPendingAgreements(products)) {
			// Override the permissions if it has pending agreements
			products = EmptyProductsAccessor.getInstance(EmptyProductsAccessor.Access.AGREEMENTS, products);
		} else if (hasExpiredPassword() || hasExpiredSecondaryPassword()) {
			// If the password is expired, only the "manage passwords" permission is available
			products = EmptyProductsAccessor.getInstance(EmptyProductsAccessor.Access.MANAGE_PASSWORDS, products);
		} else if (hasPengingSecondaryPassword()) {
			return EmptyProductsAccessor.getInstance();
		}
		return products;
	}

	@Override
	protected SessionDataSubjectId doGetSubjectId() {
		return SessionDataSubjectId.user(getLoggedBasicUser());
	}

	protected boolean doHasPendingSecondaryPassword() {
		return false;
	}

	/**
	 * If returns <code>false</code>, does NOT fall back to default locales if no
	 * preferred locale found for this user. Can be used in scenarios where the
	 * user shall have correct preferred locale set anytime.
	 */
	protected boolean fallbackToDefaultLocales() {
		return true;
	}

	/**
	 * Returns the product permissions which are actually granted
	 */
	protected Set<Permission> getPermissions() {
		// Each granted permission is filtered through hasPermission, so the returned set matches
		// single-permission checks, including the network and payment type restrictions. The set
		// returned by the product is changed in place by removeIf.
		final Set<Permission> permissions = getProducts().product().getPermissions();
		// Make sure we have only the permissions properly handled by hasPermission
		permissions.removeIf(p -> !hasPermission(p));
		return permissions;
	}

	protected Set<Role> getRoles() {
		if (roles == null) {
			// Roles are derived once from this session data and cached.
			roles = PermissionHelper.allRoles(this);
		}
		return roles;
	}

	private boolean doHasPendingAgreements(final ProductsAccessor accessor) {
		if (hasPendingAgreements == null) {
			final User user = getLoggedUser();
			// Set to false before the lookup so global admins and global users keep a cached
			// false. The result is cached for the rest of the session data's life, whatever
			// accessor is passed.
			hasPendingAgreements = false;
			// Only check in case it's neither a global admin nor a global user
			if (!user.isGlobalAdmin() && !user.isGlobal()) {
				final AgreementLogServiceLocal agreementLogService = InvocationContext.bean(AgreementLogServiceLocal.class);
				hasPendingAgreements = agreementLogService.hasPendingAgreements(user);
			}
		}
		return hasPendingAgreements;
	}

	/**
	 * Returns the user admin type, or null if not an admin
	 */
	private AdminGroupType getAdminGroupType() {
		final Group group = getGroup();
		// Null for any group that is not an admin group, so isGlobalAdmin and isNetworkAdmin are
		// both false for members.
		return group instanceof AdminGroup ? ((AdminGroup) group).getAdminType() : null;
	}

	/**
	 * Checks if this user really has the MY_PAYMENTS_xxx permission. Even if the permission is available via products, it may not actually be available
	 */
	private boolean hasMyPaymentPermission(final Permission permission) {
		final boolean isMyPaymentsChargeback = permission == Permission.MY_PAYMENTS_CHARGEBACK;
		// Chargebacks are checked against chargeback payment types, all other permissions against
		// the member's own payment types.
		final List<PaymentTransferType> payments = isMyPaymentsChargeback ? getProducts().member().getChargebackPaymentTypes() : getProducts().member().getMyPaymentTypes();
		for (final PaymentTransferType payment : payments) {
			// Chargebacks check the destination account, other payments the source account
			boolean accessibleAccount;
			if (isMyPaymentsChargeback) {
				// For chargebacks the destination account must be accessible; for other payments
				// the source account. The cast assumes that side of the type is a user account.
				accessibleAccount = AccountAccessibility.isAccessible(getProducts().member((UserAccountType) payment.getTo()).getAccountAccessibility());
			} else {
				accessibleAccount = AccountAccessibility.isAccessible(getProducts().member((UserAccountType) payment.getFrom()).getAccountAccessibility());
			}
			if (accessibleAccount) {
				// Check if we have a direction associated as well, based on the permission
				if (permission == Permission.MY_PAYMENTS_CHARGEBACK && payment.isToUser() || permission == Permission.MY_PAYMENTS_PAY_TO_SELF && payment.getDirection() == TransferTypeDirection.USER_TO_SELF || permission == Permission.MY_PAYMENTS_PAY_TO_SYSTEM && payment.getDirection() == TransferTypeDirection.USER_TO_SYSTEM || permission == Permission.MY_PAYMENTS_PAY_TO_USER && payment.getDirection() == TransferTypeDirection.USER_TO_USER) {
					// MY_PAYMENTS permission is available
					return true;
				}
			}
		}
		// If we got here, no payment type grants the permission
		return false;
	}
}
