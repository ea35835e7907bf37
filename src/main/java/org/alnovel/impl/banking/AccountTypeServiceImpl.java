/*
 * Manages account types, whose two kinds (user and system) are each paired with their own DTO
 * class on top of the generic CRUD service. Lists and paged searches read types from the database,
 * from an owner's accounts or from the logged user's products. getData builds the edit-screen data
 * from the DTO, currencies, transfer types, transfer filters, fees and custom fields. After a
 * system type is saved, its system account is created on the first save, and any credit limit
 * change is recorded in a limit log. Creation by an admin links the type to that admin's product,
 * and removal drops the product links first.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.OrderSpecifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountLimitLog;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.accounttypes.NewAccountTypeData;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeData;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVOWithDRate;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountTypeServiceImpl extends
		CRUDServiceImpl<AccountType, QAccountType, AccountTypeDTO, AccountTypeData, AccountTypeNature> implements
		AccountTypeServiceLocal {

	/**
	 * Pairs each entity subclass with its DTO subclass; as a BidiMap it can be looked up from
	 * either side. It is filled once in the static block and handed out by subClassMappings.
	 */
	private static final BidiMap<Class<? extends AccountType>, Class<? extends AccountTypeDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends AccountType>, Class<? extends AccountTypeDTO>>();
	static {
		SUBCLASS_MAPPINGS.put(UserAccountType.class, UserAccountTypeDTO.class);
		SUBCLASS_MAPPINGS.put(SystemAccountType.class, SystemAccountTypeDTO.class);
	}

	@Autowired
	private CurrencyServiceLocal currencyService;
	@Autowired
	private AccountFeeServiceLocal accountFeeService;
	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private TransferFilterServiceLocal transferFilterService;
	@Autowired
	private TransferTypeServiceLocal transferTypeService;
	@Autowired
	private TransactionCustomFieldServiceLocal transactionCustomFieldService;
	@Autowired
	private ProductServiceLocal productService;
	@Autowired
	private DRateTypeHandler dRateHandler;

	public AccountTypeServiceImpl() {
		super(AccountType.class, QAccountType.accountType, AccountTypeDTO.class);
	}

	@Override
	public List<AccountType> list(final InternalAccountOwner owner) throws FrameworkException {
		// Yields one entry per account of the owner, mapped to its type and then ordered by
		// CollectionHelper.sort.
		final List<Account> accounts = accountService.list(owner);
		final List<AccountType> accountTypes = new ArrayList<AccountType>(accounts.size());
		for (final Account account : accounts) {
			accountTypes.add(account.getType());
		}
		return CollectionHelper.sort(accountTypes);
	}

	@Override
	public List<AccountType> listAll() {
		return from().orderBy($.name.asc()).list($);
	}

	@Override
	public List<AccountType> listAllVisible() throws FrameworkException {
		final ProductsAccessor products = getProducts();
		// The HashSet merges types reachable through more than one product (admin system accounts,
		// user-management access, member accounts), so each type appears once before sorting.
		final Set<AccountType> visibleAccountTypes = new HashSet<AccountType>();
		visibleAccountTypes.addAll(products.admin().getSystemAccounts());
		visibleAccountTypes.addAll(products.userManagement().getUserAccountsAccess());
		visibleAccountTypes.addAll(products.member().getUserAccounts());
		return CollectionHelper.sort(visibleAccountTypes);
	}

	@Override
	public List<AccountType> listByCurrency(final Currency currency) {
		return from().where($.currency().eq(currency)).orderBy($.name.asc()).list($);
	}

	@Override
	public AccountType newEntity(final AccountTypeNature nature) {
		// Any nature other than SYSTEM, including null, yields a UserAccountType. New system types
		// start UNLIMITED, so resolveValidator asks for no credit limit until the limit type is
		// changed to LIMITED.
		if (nature == AccountTypeNature.SYSTEM) {
			final SystemAccountType systemAccType = new SystemAccountType();
			systemAccType.setLimitType(AccountTypeLimitType.UNLIMITED);
			return systemAccType;
		} else {
			return new UserAccountType();
		}
	}

	@Override
	public Page<AccountTypeWithCurrencyVO> search(final AccountTypeQuery params) {
		return search(AccountTypeWithCurrencyVO.class, params);
	}

	@Override
	public <T> Page<T> search(final Class<T> clazz, final AccountTypeQuery params) {
		final DBQuery<?> query = from();
		// A null nature or a currency that converts to null adds no filter, so an empty query
		// matches every type.
		if (params.getNature() != null) {
			query.where($.nature.eq(params.getNature()));
		}
		final Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
		if (currency != null) {
			query.where($.currency().eq(currency));
		}
		// Results are sorted by currency name first, then nature, then name, which groups them by
		// currency.
		query.orderBy(new OrderSpecifier[] { $.currency().name.asc() //
				, $.nature.asc() //
				, $.name.asc() });
		return query.page(clazz, params, $);
	}

	@Override
	public AccountTypeDTO toDTO(final AccountType type) {
		final AccountTypeDTO dto = super.toDTO(type);
		if (type instanceof SystemAccountType) {
			final SystemAccountType systemType = (SystemAccountType) type;
			final SystemAccountTypeDTO systemDto = (SystemAccountTypeDTO) dto;
			// Limits are read only for persistent types, because a transient system type has no
			// account yet. getLimitLog gets a null date here, while onAfterSave passes the current
			// time.
			if (dto.isPersistent()) {
				final AccountLimitLog limits = accountService.getLimitLog(systemType.getAccount(), null);
				systemDto.setCreditLimit(limits.getCreditLimit());
				systemDto.setUpperCreditLimit(limits.getUpperCreditLimit());
			}
		}
		return dto;
	}

	@Override
	protected void doRemove(final AccountType accountType, final boolean flush) {
		if (accountType instanceof SystemAccountType) {
			// Product relationships are removed before the base removal runs. System types are
			// unlinked from admin system accounts, and every other type from user-management
			// account access.
			productService.removeAllRelationships(AdminProductDTO.SYSTEM_ACCOUNTS, accountType);
		} else {
			productService.removeAllRelationships(UserManagementProductDTO.USER_ACCOUNTS_ACCESS, accountType);
		}
		super.doRemove(accountType, flush);
	}

	@Override
	protected AccountTypeData getData(final AccountType accountType) {
		final AccountTypeData result;
		// A new type gets NewAccountTypeData listing every currency on this network as a choice.
		if (accountType.isTransient()) {
			final NewAccountTypeData newData = new NewAccountTypeData();
			result = newData;
			newData.setCurrencies(conversionHandler.convertList(CurrencyVOWithDRate.class,
					currencyService.listOnThisNetwork()));
			// The maturity freeze option is shown only when exactly one currency exists and dRate
			// is enabled for it now. With zero or several currencies it stays hidden.
			if (newData.getCurrencies().size() == 1) {
				final boolean dRateEnabled = dRateHandler.isEnabled(newData.getCurrencies().get(0).getId(),
						DateHelper.now());
				result.setShowMaturityFreez(dRateEnabled);
			} else {
				result.setShowMaturityFreez(false);
			}
		} else {
			final EditAccountTypeData editData;
			if (accountType instanceof UserAccountType) {
				final UserAccountTypeData data = new UserAccountTypeData();
				result = data;
				editData = data;
			} else {
				final SystemAccountTypeData data = new SystemAccountTypeData();
				result = data;
				editData = data;
			}
			// For an existing type the flag follows the type's own currency, checked at the
			// current time.
			result.setShowMaturityFreez(dRateHandler.isEnabled(accountType.getCurrency().getId(), DateHelper.now()));

			// This id-only VO is the filter value for the transfer type, transfer filter and
			// account fee searches below.
			final AccountTypeVO vo = new AccountTypeVO(accountType.getId());

			final TransferTypeQuery tts = new TransferTypeQuery();
			tts.setUnlimited();
			tts.setIncludeDisabled(true);
			tts.setFromAccountTypes(Collections.singleton(vo));
			// Lists transfer types whose source account types include this one, disabled ones
			// included.
			editData.setTransferTypes(transferTypeService.search(tts).getPageItems());

			final TransferFilterQuery pfs = new TransferFilterQuery();
			pfs.setUnlimited();
			pfs.setOwnerAccountType(vo);
			editData.setTransferFilters(transferFilterService.search(pfs).getPageItems());

			// Only user types carry account fees, and disabled fees are listed too.
			if (result instanceof UserAccountTypeData) {
				final UserAccountTypeData userData = (UserAccountTypeData) result;
				final AccountFeeQuery afs = new AccountFeeQuery();
				afs.setUnlimited();
				afs.setAccountType(vo);
				afs.setReturnDisabled(true);
				userData.setAccountFees(accountFeeService.search(afs).getPageItems());
			}
		}
		// DTO, currency and custom fields are set for new and existing types alike. toDTO adds the
		// current limits for persisted system types.
		result.setDto(toDTO(accountType));
		result.setCurrency(conversionHandler.convert(CurrencyVO.class, accountType.getCurrency()));
		result.setCustomFields(conversionHandler.convertList(CustomFieldVO.class,
				transactionCustomFieldService.listAll()));
		return result;
	}

	@Override
	protected void onAfterRemove(final AccountType entity) {
		cacheHandler.scheduleClear(CacheType.TRANSFER_TYPES);
	}

	@Override
	protected void onAfterSave(final AccountType accountType, final AccountType currentCopy,
			final Object dataFromOnBeforeSave) {
		// Limit bookkeeping applies to system types only. A null currentCopy means this is the
		// first save.
		if (accountType instanceof SystemAccountType) {
			final SystemAccountType type = (SystemAccountType) accountType;
			// The same instant is used both to read the current limits and to stamp the new log.
			final Date now = new Date(Calendar.getInstance().getTimeInMillis());
			final BigDecimal creditLimit = type.getCreditLimit();
			final BigDecimal upperCreditLimit = type.getUpperCreditLimit();
			boolean createLimitLog = false;
			final SystemAccount systemAccount;
			if (currentCopy == null) {
				// Creating the system account
				systemAccount = accountService.createSystemAccount(type);
				// A new system account gets an initial log only when its type is LIMITED. On edit,
				// an UNLIMITED type never creates a log.
				createLimitLog = type.getLimitType() == AccountTypeLimitType.LIMITED;
			} else {
				// Editing the account. A new limit log may be needed
				systemAccount = type.getAccount();
				if (type.getLimitType() == AccountTypeLimitType.LIMITED) {
					final AccountLimitLog limits = accountService.getLimitLog(systemAccount, now);
					final BigDecimal currentLimit = limits.getCreditLimit();
					final BigDecimal currentUpperLimit = limits.getUpperCreditLimit();
					// Switching between a null and a non-null credit limit is rejected. For
					// example, a current -100 with a new null throws IllegalStateException.
					if (currentLimit == null && creditLimit != null || currentLimit != null && creditLimit == null) {
						throw new IllegalStateException("Cannot change the limit type");
					}
					// A log is written when either limit differs. For example, a current credit of
					// -500 changed to -1000 creates one, while equal credit limits with both upper
					// limits null create none.
					createLimitLog = !ObjectHelper.equalsOrBothNull(currentLimit, creditLimit)
							|| !ObjectHelper.equalsOrBothNull(currentUpperLimit, upperCreditLimit);
				}
			}
			if (createLimitLog) {
				final AccountLimitLog limitLog = new AccountLimitLog();
				limitLog.setAccount(systemAccount);
				limitLog.setModifiedAt(now);
				limitLog.setCreditLimit(creditLimit);
				limitLog.setUpperCreditLimit(upperCreditLimit);
				persist(limitLog);
			}
		}
		// On creation by an admin, the type is linked to the group's admin product under the same
		// relationships that doRemove clears.
		if (currentCopy == null && isAdmin()) {
			// Created by an admin. Add it to the products
			final AdminGroup group = (AdminGroup) getSessionData().getGroup();
			final AdminProduct adminProduct = group.getAdminProduct();
			if (accountType instanceof SystemAccountType) {
				productService.createRelationship(adminProduct, AdminProductDTO.SYSTEM_ACCOUNTS, accountType);
			} else if (accountType instanceof UserAccountType) {
				productService.createRelationship(adminProduct, UserManagementProductDTO.USER_ACCOUNTS_ACCESS,
						accountType);
			}
		}
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Registers the path from an account type through its currency to a network.
		networkPathRegistry.register($.currency().network(), true);
	}

	@Override
	protected Validator resolveValidator(final AccountTypeDTO dto) {
		final Validator validator = new Validator();
		validator.property(AccountTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
		// Currency is checked only for new types. It must be given and must belong to the
		// session's network.
		if (dto.isTransient()) {
			validator.property(AccountTypeDTO.CURRENCY, BankingKeys.AccountTypes.CURRENCY).required() //
			.add(new BasePropertyValidation() {
				@Override
				protected boolean isValid(final Object object, final Object property, final Object value) {
					final Network network = AccountTypeServiceImpl.this.getSessionData().getNetwork();
					final Currency currency = getConversionHandler().convert(Currency.class, value);
					// equalsOrBothNull lets a currency with no network pass when the session also
					// has no network.
					return ObjectHelper.equalsOrBothNull(network, currency.getNetwork());
				}
			});
		}
		// The cast relies on a SYSTEM-nature DTO being a SystemAccountTypeDTO.
		if (dto.getNature() == AccountTypeNature.SYSTEM) {
			final SystemAccountTypeDTO systemDto = (SystemAccountTypeDTO) dto;
			// Under LIMITED the credit limit is required and must be zero or negative, so -1000
			// passes and 50 fails. The upper limit must be zero or positive.
			if (systemDto.getLimitType() == AccountTypeLimitType.LIMITED) {
				validator.property(SystemAccountTypeDTO.CREDIT_LIMIT, BankingKeys.AccountTypes.CREDIT_LIMIT).required() //
				.negativeOrZero();
			}
			validator.property(SystemAccountTypeDTO.UPPER_CREDIT_LIMIT, BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT) //
			.positiveOrZero();
		} else {
			// User types must give a default yellow balance range with both ends set.
			validator.property(UserAccountTypeDTO.DEFAULT_YELLOW_BALANCE_RANGE, BankingKeys.AccountTypes.DEFAULT_YELLOW_BALANCE_RANGE).range(
					RangeOptionalType.BOTH_REQUIRED);
		}
		return validator;
	}

	@Override
	protected BidiMap<Class<? extends AccountType>, Class<? extends AccountTypeDTO>> subClassMappings() {
		return SUBCLASS_MAPPINGS;
	}
}
