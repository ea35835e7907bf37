/*
 * Enforces access rules in front of the local account service. Most public methods check
 * permissions and the visibility of every account, user, group or access client named in the
 * request, then pass the request to AccountServiceLocal. Query checks often rewrite the query, for
 * example forcing the access client, broker, groups, payer or direction, so they must run before
 * delegation. Account visibility always goes through checkManagesAccount, then checkVisible, then
 * isVisible and finally accountService.hasAccess. The users-with-balances methods do not throw
 * when the query is rejected: they return an empty page, a zeroed overview or a header-only CSV.
 */
package org.alnovel.security.banking;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.AccessClientSessionData;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.Property;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountPermissionsData;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounts.UserAccountLimitData;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.users.UserServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.AccountService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AccountServiceSecurity extends BaseServiceSecurity implements AccountService {

	/**
	 * Unchecked implementation that every method delegates to once its checks pass.
	 */
	@Autowired
	private AccountServiceLocal accountService;
	/**
	 * Used only to validate a balance query as a user search.
	 */
	@Autowired
	private UserServiceSecurity userServiceSecurity;
	/**
	 * Supplies the operator restriction for an account type when history queries are checked.
	 */
	@Autowired
	private OperatorServiceLocal operatorService;

	/**
	 * Mutates the query in place, so callers must run it before delegating. Any access clients the
	 * caller asked for are either replaced or validated one by one.
	 */
	public void checkTransQuery(AbstractTransQuery query) {
		SessionData sessionData = getSessionData();
		// A session opened through an access client is pinned to that client. This happens when
		// the query asks for the current client, or when the client's permission is anything other
		// than ALL.
		if (sessionData instanceof AccessClientSessionData &&
				(query.isFromCurrentAccessClient() ||
						sessionData.getAccessClient().getType().getPermission() != MemberAccessClientPermission.ALL)) {
			// From current access client only
			AccessClientVO accessClientVO = conversionHandler.convert(AccessClientVO.class, sessionData.getAccessClient());
			// This overwrites any access-client list the caller supplied.
			query.setAccessClients(Collections.singleton(accessClientVO));
		} else {
			// From any accessclient, or from a list of access clients. Need to validate
			checkVOs(AccessClient.class, query.getAccessClients());
		}
		// Check who performed the transfer
		checkVO(BasicUser.class, query.getBy());

		// Check the user
		checkVO(User.class, query.getUser());

		// If logged as admin, check the accessible groups, otherwise clear groups
		if (sessionData.isAdmin()) {
			// An absent or empty group selection is left as it is.
			if (CollectionHelper.isNotEmpty(query.getGroups())) {
				Set<BasicGroup> paramGroups = conversionHandler.convertSet(BasicGroup.class, query.getGroups());
				Set<BasicGroup> allowedGroups = groupsHandler.getAccessibleBasicGroups();
				// The requested groups are reduced against the groups this admin can access before
				// being written back.
				Set<BasicGroup> actualGroups = PermissionHelper.applyAllowed(paramGroups, allowedGroups);
				// The groups are rebuilt as VOs that carry only the ID.
				query.setGroups(actualGroups.stream()
						.map(g -> g.getId())
						.map(BasicGroupVO::new)
						.collect(Collectors.toSet()));
			}
		} else {
			// Non-admin sessions cannot filter by group, so any requested groups are discarded.
			query.setGroups(null);
		}
	}

	/**
	 * Throws on denial and returns nothing.
	 */
	public void checkViewAccounts(InternalAccountOwner owner) {
		if (owner instanceof SystemAccountOwner) {
			// System owner: need permission for viewing system accounts
			checkPermission(Permission.SYSTEM_ACCOUNTS_VIEW);
		} else {
			// User account owner
			permissionOptionalValue((User) owner)
					.my(Permission.MY_ACCOUNTS_VIEW)
					.user(Permission.USER_ACCOUNTS_VIEW)
					.check();
		}
	}

	@Override
	public SerializableInputStream exportAccountHistoryToCSV(final AccountHistoryQuery params) {
		checkAccountHistoryQuery(params);
		return accountService.exportAccountHistoryToCSV(params);
	}

	@Override
	public SerializableInputStream exportAccountLimitsToCSV(final AccountBalanceLimitsOverviewQuery params) throws FrameworkException {
		checkAccountBalanceLimitsOverviewQuery(params);
		return accountService.exportAccountLimitsToCSV(params);
	}

	@Override
	public SerializableInputStream exportHistoriesOverviewToCSV(final AccountHistoriesOverviewQuery params) {
		checkAccountHistoriesOverviewQuery(params);
		return accountService.exportHistoriesOverviewToCSV(params);
	}

	@Override
	public SerializableInputStream exportUserBalanceToCSV(final UserWithBalanceQuery params) {
		// If the user don't have the permissions required for a search, or there's any error in the query, returns a CSV with only headers
		final boolean emptyCSV = !checkUsersWithBalances(params);
		// Passing null is how the local service is asked for an empty export.
		return accountService.exportUserBalanceToCSV(emptyCSV ? null : params);
	}

	@Override
	public AccountBalanceLimitsOverviewData getAccountBalanceLimitsOverviewData() throws FrameworkException {
		checkPermission(Permission.USER_ACCOUNT_LIMIT_VIEW);
		return accountService.getAccountBalanceLimitsOverviewData();
	}

	@Override
	public AccountHistoriesOverviewData getAccountHistoriesOverviewData() {
		checkPermission(Permission.USER_ACCOUNTS_VIEW, Permission.SYSTEM_ACCOUNTS_VIEW);
		return accountService.getAccountHistoriesOverviewData();
	}

	@Override
	public AccountHistoriesOverviewStatusVO getAccountHistoriesOverviewStatus(final AccountHistoriesOverviewQuery params) {
		checkAccountHistoriesOverviewQuery(params);
		return accountService.getAccountHistoriesOverviewStatus(params);
	}

	@Override
	public AccountHistoryData getAccountHistoryData(final AccountVO account, final RateVisibility rateVisibility) {
		checkManagesAccount(account);
		return accountService.getAccountHistoryData(account, rateVisibility);
	}

	@Override
	public AccountHistoryStatusVO getAccountHistoryStatus(final AccountHistoryQuery params) throws FrameworkException {
		checkAccountHistoryQuery(params);
		return accountService.getAccountHistoryStatus(params);
	}

	@Override
	public List<AccountWithStatusVO> getAccountsSummary(InternalAccountOwner owner, final DateTime dateTime) throws FrameworkException {
		// The owner is replaced by the one located through accountHandler. The permission check
		// below therefore applies to the resolved owner, not to the raw argument.
		owner = accountHandler.locateOrCurrent(owner).getInternalAccountOwner();
		if (owner instanceof User) {
			final User user = (User) owner;
			permissionOptionalValue(user)
					.my(Permission.MY_ACCOUNTS_VIEW)
					.user(Permission.USER_ACCOUNTS_VIEW)
					.check();
		} else {
			// For system accounts, check the view system accounts permission
			checkPermission(Permission.SYSTEM_ACCOUNTS_VIEW);
		}
		return accountService.getAccountsSummary(owner, dateTime);
	}

	@Override
	public AccountStatusVO getAccountStatus(final AccountVO account, final DateTime date, final RateVisibility rateVisibility) {
		checkManagesAccount(account);
		final AccountStatusVO result = accountService.getAccountStatus(account, date, rateVisibility);
		// A null status is reported as a denial, so callers never receive null.
		if (result == null) {
			throw new PermissionDeniedException();
		}
		return result;
	}

	@Override
	public AccountWithStatusVO getAccountWithStatus(final AccountVO account, final DateTime dateTime) throws FrameworkException {
		checkManagesAccount(account);
		return accountService.getAccountWithStatus(account, dateTime);
	}

	@Override
	public AccountPermissionsData getPermissions(final AccountVO account) throws FrameworkException {
		checkManagesAccount(account);
		return accountService.getPermissions(account);
	}

	@Override
	public UserAccountLimitData getUserAccountLimitData(final AccountVO vo) {
		checkPermission(Permission.USER_ACCOUNT_LIMIT_VIEW);
		// The checked Account entity is kept so it can be tested for activity below.
		final Account account = checkManagesAccount(vo);
		final UserAccountLimitData data = accountService.getUserAccountLimitData(vo);
		// Limits are editable only when the account is active and the manage permission is also
		// held. The view permission alone yields read-only data.
		data.setEditable(accountService.isActive(account) && hasPermission(Permission.USER_ACCOUNT_LIMIT_MANAGE));
		return data;
	}

	@Override
	public List<AccountLimitVO> getUserAccountsLimits(final UserLocatorVO userLocator) throws FrameworkException {
		// The owner is located first, so that viewing the limits requires the same rights as
		// viewing that user's accounts.
		final User user = userLocatorHandler.locate(userLocator).getUser();
		checkViewAccounts(user);
		return accountService.getUserAccountsLimits(userLocator);
	}

	@Override
	public UsersWithBalancesOverview getUsersWithBalancesOverview(final UserWithBalanceQuery params) throws FrameworkException, QueryParseException {
		// A rejected query still gets an overview, with zero amounts and a zero count in the
		// account type's currency. The account type is therefore converted even here.
		if (!checkUsersWithBalances(params)) {
			// User does not have permissions to perform this query, return empty overview
			final UsersWithBalancesOverview overview = new UsersWithBalancesOverview();
			final IntegerRangeDTO yellowBalanceRange = params.getYellowBalanceRange();
			final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, params.getAccountType());
			final CurrencyVO currency = conversionHandler.convert(CurrencyVO.class, accountType.getCurrency());

			// Per-level summaries are added only when both ends of the yellow range were given. A
			// range with only a minimum gets just the general overview.
			if (yellowBalanceRange != null && yellowBalanceRange.getMin() != null && yellowBalanceRange.getMax() != null) {
				// User set the yellow balance range on search, set overviewByRange with an empty summary for each balance level
				final Map<BalanceLevel, AmountSummaryVO> overviewByRange = new HashMap<BalanceLevel, AmountSummaryVO>();
				for (final BalanceLevel level : BalanceLevel.values()) {
					overviewByRange.put(level, ModelHelper.amountSummary(BigDecimal.ZERO, BigDecimal.ZERO, 0, currency));
				}
				overview.setOverviewByRange(overviewByRange);
			}
			// Sets the general overview with an empty AmountSummaryVO
			overview.setGeneralOverview(ModelHelper.amountSummary(BigDecimal.ZERO, BigDecimal.ZERO, 0, currency));
			return overview;
		}
		// User have permissions to perform this query
		return accountService.getUsersWithBalancesOverview(params);
	}

	@Override
	public UserWithBalanceSearchData getUserWithBalanceSearchData() throws FrameworkException {
		checkPermission(Permission.USER_ACCOUNTS_VIEW);
		return accountService.getUserWithBalanceSearchData();
	}

	@Override
	public boolean hasAccessibleAccounts() throws FrameworkException {
		// No permission check is made here. The local service decides from the session.
		return accountService.hasAccessibleAccounts();
	}

	/**
	 * The single point where visibility is decided, shared by the overloads below and by the
	 * entity check from resolveEntityCheck.
	 */
	public boolean isVisible(final Account account) {
		return accountService.hasAccess(account);
	}

	/**
	 * An account that cannot be found is reported as not visible instead of propagating
	 * EntityNotFoundException.
	 */
	public boolean isVisible(final AccountLocator locator) {
		try {
			final Account account = accountService.load(locator);
			return isVisible(account);
		} catch (final EntityNotFoundException e) {
			return false;
		}
	}

	public boolean isVisible(final AccountVO account) {
		try {
			// Conversion itself can throw EntityNotFoundException, which also maps to false.
			return isVisible(conversionHandler.convert(Account.class, account));
		} catch (final EntityNotFoundException e) {
			return false;
		}
	}

	public boolean isVisible(final InternalAccountOwner owner, final AccountType type) {
		try {
			final Account account = accountService.load(owner, type);
			return isVisible(account);
		} catch (final EntityNotFoundException e) {
			return false;
		}
	}

	@Override
	public AccountWithCurrencyVO load(final Long id) throws EntityNotFoundException {
		// The account is loaded before the check. If it is not visible, PermissionDeniedException
		// is thrown and the loaded value is discarded.
		final AccountWithCurrencyVO account = accountService.load(id);
		checkManagesAccount(account);
		return account;
	}

	@Override
	public SerializableInputStream printAccountHistory(final AccountHistoryQuery params) {
		checkAccountHistoryQuery(params);
		return accountService.printAccountHistory(params);
	}

	@Override
	public Page<AccountLimitVO> searchAccountBalanceLimitsOverview(final AccountBalanceLimitsOverviewQuery params) {
		checkAccountBalanceLimitsOverviewQuery(params);
		return accountService.searchAccountBalanceLimitsOverview(params);
	}

	@Override
	public Page<AccountHistoryOverviewEntryVO> searchAccountHistoriesOverview(final AccountHistoriesOverviewQuery params) {
		checkAccountHistoriesOverviewQuery(params);
		return accountService.searchAccountHistoriesOverview(params);
	}

	@Override
	public Page<AccountHistoryEntryVO> searchAccountHistory(final AccountHistoryQuery params) {
		checkAccountHistoryQuery(params);
		return accountService.searchAccountHistory(params);
	}

	@Override
	public Page<UserWithBalanceVO> searchUsersWithBalances(final UserWithBalanceQuery params) throws FrameworkException {
		if (!checkUsersWithBalances(params)) {
			// Rejected queries yield an empty page, not an exception.
			return PageImpl.empty();
		}
		return accountService.searchUsersWithBalances(params);
	}

	@Override
	public void setBalanceLimit(final AccountLimitDTO data) {
		// Visibility is checked before the manage permission, so an invisible account is denied
		// even when the permission is held.
		checkManagesAccount(data.getAccount());
		checkPermission(Permission.USER_ACCOUNT_LIMIT_MANAGE);
		accountService.setBalanceLimit(data);
	}

	/**
	 * Restricts a limits overview to what the logged user may see, writing the broker and the
	 * allowed groups back into the query.
	 */
	protected void checkAccountBalanceLimitsOverviewQuery(final AccountBalanceLimitsOverviewQuery params) {
		checkPermission(Permission.USER_ACCOUNT_LIMIT_VIEW);
		// If the current user is a broker, set the current broker on params
		if (getLoggedUser().isBroker()) {
			params.setUserBroker(conversionHandler.convert(UserVO.class, getLoggedUser()));
		}
		checkVO(Currency.class, params.getCurrency());
		// For brokers this sets the broker again; for others it validates any broker filter.
		checkUserBroker(params);
		checkVO(AccountType.class, params.getAccountType());
		checkVO(User.class, params.getChangedBy());
		checkVO(User.class, params.getUser());
		// Filter the accessible groups
		final Set<Group> paramGroups = groupsHandler.flattenVOs(params.getGroups());
		Collection<? extends Group> allowedGroups = groupsHandler.getAccessibleUserGroups();
		// The accessible groups are narrowed by the requested selection.
		allowedGroups = PermissionHelper.checkSelection(allowedGroups, paramGroups, true);
		// No remaining group is fatal for non-brokers. A broker instead proceeds, limited to its
		// own users, with an empty group set.
		if (CollectionHelper.isEmpty(allowedGroups)) {
			if (!isBroker()) {
				throw new PermissionDeniedException();
			}
			// The broker should see only his managed users
			params.setUserBroker(new UserVO(getLoggedUser().getId()));
		}
		// The query's groups are always replaced by the allowed set, so requested groups outside
		// it never reach the service.
		params.setGroups(conversionHandler.convertSet(BasicGroupVO.class, allowedGroups));
	}

	protected void checkAccountHistoriesOverviewQuery(final AccountHistoriesOverviewQuery params) {
		checkPermission(Permission.USER_ACCOUNTS_VIEW, Permission.SYSTEM_ACCOUNTS_VIEW);
		checkTransQuery(params);
		// Both account filters are validated as account types, not as accounts.
		checkVO(AccountType.class, params.getFromAccount());
		checkVO(AccountType.class, params.getToAccount());
		checkVO(Currency.class, params.getCurrency());
		checkUserBroker(params);
	}

	/**
	 * The order matters. checkTransQuery validates the caller's filters first, then the operator
	 * restriction below may overwrite the payer or the direction.
	 */
	protected void checkAccountHistoryQuery(final AccountHistoryQuery params) {
		checkTransQuery(params);
		final Account account = checkManagesAccount(params.getAccount());
		// Check requested statuses
		if (CollectionHelper.isNotEmpty(params.getStatuses())) {
			// Statuses specified: they should all be visible
			final List<TransferStatusFlow> visibleFlows = accountService.getVisibleFlows(account);
			final Set<TransferStatus> statuses = conversionHandler.convertSet(TransferStatus.class, params.getStatuses());
			for (final TransferStatus status : statuses) {
				if (!visibleFlows.contains(status.getFlow())) {
					// An invisible status is reported as not found rather than denied.
					throw new EntityNotFoundException(TransferStatus.class, status.getId());
				}
			}
		}
		// See if there is an operator's restriction
		final OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(account.getType());
		if (operatorAccess != null) {
			// Apply the operator's restriction
			switch (operatorAccess) {
				case NONE:
					throw new PermissionDeniedException();
				case OWN_PAYMENTS:
					// OWN_PAYMENTS replaces any payer filter with the logged user.
					params.setBy(new BasicUserVO(getLoggedBasicUser().getId()));
					break;
				case INCOMING_PAYMENTS:
					// INCOMING_PAYMENTS forces credits only and OUTGOING_PAYMENTS forces debits
					// only, overriding any requested direction.
					params.setDirection(TransferDirection.CREDIT);
					break;
				case OUTGOING_PAYMENTS:
					params.setDirection(TransferDirection.DEBIT);
					break;
				default:
					break;
			}
		}
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected EntityCheck<?> resolveEntityCheck() {
		// Makes entity checks on Account use the same hasAccess rule as this class.
		return new BaseEntityCheck<Account>(Account.class) {
			@Override
			public boolean isVisible(final SessionData sessionData, final Account entity) {
				return AccountServiceSecurity.this.isVisible(entity);
			}
		};
	}

	/**
	 * Ensures the logged user has access to the informed account, returning it.
	 */
	@SuppressWarnings("rawtypes")
	private Account checkManagesAccount(final AccountVO vo) {
		// Converts the VO to its entity and throws PermissionDeniedException if it is not visible,
		// otherwise returns the entity.
		return checkVisible(conversionHandler.convert(Account.class, vo));
	}

	/**
	 * Checks if the <code>userBroker</code> property of the <code>query</code> is accessible for the current user.
	 */
	private void checkUserBroker(final QueryParameters query) {
		// Only the two overview query types carry a broker property. Any other query type is
		// rejected with IllegalArgumentException.
		Property<UserVO, ? extends QueryParameters> userBrokerProperty;
		if (query instanceof AccountHistoriesOverviewQuery) {
			userBrokerProperty = AccountHistoriesOverviewQuery.BROKER;
		} else if (query instanceof AccountBalanceLimitsOverviewQuery) {
			userBrokerProperty = AccountBalanceLimitsOverviewQuery.USER_BROKER;
		} else {
			throw new IllegalArgumentException();
		}
		// A broker's query is forced to the broker itself. Otherwise the given broker, if any,
		// must be visible.
		if (isBroker()) {
			// If the logged user is broker, set his userBroker
			query.set(userBrokerProperty, conversionHandler.convert(UserVO.class, getLoggedUser()));
		} else {
			// Check if the userBroker is accessible
			checkVO(User.class, query.get(userBrokerProperty));
		}
	}

	/**
	 * Checks the permissions and the query, and return true or false if the user can search/export this query.
	 */
	private boolean checkUsersWithBalances(final UserWithBalanceQuery params) {
		// The account type is converted before the permission check so the permission can be
		// checked against that specific type.
		final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, params.getAccountType());
		// Check for permission
		permissionOptionalValue(Permission.USER_ACCOUNTS_VIEW)
				.value(accountType)
				.check();
		// Check the query as a user search
		if (!userServiceSecurity.checkQuery(params)) {
			return false;
		}
		// If the current user is a broker, set the current broker on params
		if (isBroker()) {
			// Brokers are restricted to their own users, replacing any requested brokers.
			params.setBrokers(CollectionHelper.asSet(new UserVO(getLoggedUser().getId())));
		}
		return true;
	}

	/**
	 * Throws PermissionDeniedException for invisible accounts, otherwise returns the same
	 * instance.
	 */
	private Account checkVisible(final Account account) {
		if (!isVisible(account)) {
			throw new PermissionDeniedException();
		}
		return account;
	}

}
