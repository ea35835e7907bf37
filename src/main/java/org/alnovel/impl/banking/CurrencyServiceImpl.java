/*
 * Manages currencies as CRUD entities and adds rate settings, lookups and validation. DTO
 * conversion, the save hooks and part of validation are handed to RateHandler. The other checks
 * cover field lengths, a unique symbol, a precision rule based on existing transfers and
 * transactions, and optional transaction-number settings. Accessible currencies are taken from the
 * account types that a ProductsAccessor exposes for a user or for groups.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.NumberGenerationDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link CurrencyServiceLocal}
 * 
 */
@Service
public class CurrencyServiceImpl extends
		CRUDServiceImpl<Currency, QCurrency, CurrencyDTO, CurrencyData, Void>
		implements CurrencyServiceLocal {

	/**
	 * Supplies the rate parts of DTO mapping, entity mapping and validation, and resets rates for
	 * newly created currencies.
	 */
	@Autowired
	private RateHandler rateHandler;

	public CurrencyServiceImpl() {
		super(Currency.class, QCurrency.currency, CurrencyDTO.class);
	}

	@Override
	public Set<Currency> getCurrencies(Collection<AccountType> accountTypes) {
		// A null input returns null, not an empty set. Duplicates collapse, e.g. three account
		// types that use two currencies give two entries.
		if (accountTypes == null) {
			return null;
		}
		Set<Currency> result = new HashSet<Currency>(accountTypes.size());
		for (AccountType accountType : accountTypes) {
			result.add(accountType.getCurrency());
		}
		return result;
	}

	@Override
	public List<CurrencyVO> list() {
		// Projects every currency into a CurrencyVO, sorted by name.
		return from().orderBy($.name.asc()).list(CurrencyVO.class, $);
	}

	@Override
	public List<Currency> listAccessible(
			Collection<? extends BasicGroup> basicGroups) {
		ProductsAccessor accessor = productsHandler.getAccessor(basicGroups);
		return doListAccissible(accessor);
	}

	@Override
	public List<Currency> listAccessible(User user) {
		List<Currency> currencies;
		// Both overloads differ only in how the accessor is obtained; the collecting is shared in
		// doListAccissible.
		ProductsAccessor accessor = productsHandler.getAccessor(user);
		currencies = doListAccissible(accessor);
		return currencies;
	}

	@Override
	public List<Currency> listOnThisNetwork() throws FrameworkException {
		// Without a session network, only currencies with no network are listed. With one, only
		// that network's currencies are listed.
		Network network = getSessionData().getNetwork();
		return from().where(
						network == null ? $.network().isNull() : $.network()
								.eq(network)).orderBy($.name.asc()).list($);
	}

	@Override
	public Currency newEntity(Void params) {
		return new Currency();
	}

	@Override
	public CurrencyDTO toDTO(Currency currency) {
		CurrencyDTO result = super.toDTO(currency);
		rateHandler.setRateParametersToCurrencyDTO(result);
		return result;
	}

	@Override
	public Currency toEntity(CurrencyDTO dto) {
		Currency result = super.toEntity(dto);
		// With transaction numbers disabled, the entity's number settings are cleared, so settings
		// left in the DTO are not stored.
		if (!dto.isTransactionNumberEnabled()) {
			// Number generation settings not enabled
			result.setTransactionNumber(null);
		}
		rateHandler.toEntity(result, dto);
		return result;
	}

	@Override
	protected CurrencyData getData(Currency currency) {
		CurrencyData data = new CurrencyData();
		// Goes through toDTO so the data includes the rate parameters.
		data.setDto(toDTO(currency));
		return data;
	}

	@Override
	protected void onAfterSave(Currency entity, Currency currentCopy,
			Object dataFromOnBeforeSave) {
		// A null current copy means the currency was just created; updates do not reset the rates.
		if (currentCopy == null) {
			// A newly created currency gets its rate history reset
			rateHandler.resetCurrency(entity);
		}
	}

	@Override
	protected Object onBeforeSave(Currency currency, Currency currentCopy) {
		DRateParameters dRateParameters = currency.getdRateParameters();
		// Every save sets the D-rate interest rate to zero whenever D-rate parameters exist,
		// before the base hook runs.
		if (dRateParameters != null) {
			// Reset interest rate value
			dRateParameters.setInterestRate(BigDecimal.ZERO);
		}
		return super.onBeforeSave(currency, currentCopy);
	}

	@Override
	protected void registerNetworkMappings(
			NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.network(), true);
	}

	@Override
	protected Validator resolveValidator(CurrencyDTO dto) {
		Validator validator = new Validator();
		validator.property(CurrencyDTO.DESCRIPTION,
				GeneralKeys.Ui.DESCRIPTION).maxLength(2000);
		Property symbolProp = validator.property(CurrencyDTO.SYMBOL,
				BankingKeys.Currencies.SYMBOL);
		symbolProp.required().maxLength(20);
		// Uniqueness is only queried for a non-blank symbol, since blank is already caught by
		// required. A stored currency excludes its own id, so saving it again with the same symbol
		// passes.
		if (StringHelper.isNotBlank(dto.getSymbol())) {
			DBQuery uniqueSymbolQuery = from($).where($.symbol.eq(dto.getSymbol()));
			if (dto.isPersistent()) {
				uniqueSymbolQuery.where($.id.ne(dto.getId()));
			}
			symbolProp.unique(uniqueSymbolQuery);
		}
		validator.property(CurrencyDTO.PREFIX,
				BankingKeys.Currencies.CURRENCY_PREFIX).maxLength(20);
		validator.property(CurrencyDTO.SUFFIX,
				BankingKeys.Currencies.CURRENCY_SUFFIX).maxLength(20);

		// Validate precision
		validator.property(CurrencyDTO.PRECISION,
				BankingKeys.Currencies.PRECISION).required()
				.between(0, BigDecimalHelper.MAX_SCALE)
				.add(new PrecisionValidator());

		// These rules only apply when numbering is enabled, matching toEntity, which drops the
		// settings otherwise. They are checked on the nested transaction-number bean.
		if (dto.isTransactionNumberEnabled()) {
			Validator transactionNumberValidator = new Validator();
			transactionNumberValidator
					.property(NumberGenerationDTO.PREFIX,
							BankingKeys.Currencies.TRANSACTION_NUMBER_PREFIX)
					.maxLength(40);
			transactionNumberValidator
					.property(NumberGenerationDTO.SUFFIX,
							BankingKeys.Currencies.TRANSACTION_NUMBER_SUFFIX)
					.maxLength(40);
			transactionNumberValidator
					.property(
							NumberGenerationDTO.PAD_LENGTH,
							BankingKeys.Currencies.TRANSACTION_NUMBER_PAD_LENGTH)
					.required().between(0, 19);
			validator.nested(new BeanPropertyAccess(
					CurrencyDTO.TRANSACTION_NUMBER), transactionNumberValidator);
		}

		// RateHandler adds its own rate rules to the same validator.
		rateHandler.resolveValidator(validator, dto);

		return validator;
	}

	/**
	 * Retrieves the currencies of the account types accessible through the
	 * given products accessor
	 */
	private List<Currency> doListAccissible(ProductsAccessor accessor) {
		// Combines the member's user accounts, the user accounts reachable through user management
		// and the admin's system accounts, skipping null lists. The set removes repeated
		// currencies before CollectionHelper sorts them.
		List<AccountType> accountTypes = new ArrayList<AccountType>();
		List<UserAccountType> userAccounts = accessor.member().getUserAccounts();
		if (userAccounts != null) {
			accountTypes.addAll(userAccounts);
		}
		userAccounts = accessor.userManagement().getUserAccountsAccess();
		if (userAccounts != null) {
			accountTypes.addAll(userAccounts);
		}
		List<SystemAccountType> systemAccounts = accessor.admin()
				.getSystemAccounts();
		if (systemAccounts != null) {
			accountTypes.addAll(systemAccounts);
		}
		Set<Currency> currenciesSet = new HashSet<Currency>();
		for (AccountType accountType : accountTypes) {
			currenciesSet.add(accountType.getCurrency());
		}
		return CollectionHelper.sort(currenciesSet);
	}

	private boolean existsTransactions(Long currencyId) {
		QTransaction t = QTransaction.transaction1;
		// Matches on the currency of the transaction type's source account type; the transfer
		// check below does the same.
		return from(t).where(t.type().from().currency().id.eq(currencyId))
				.hasResults();
	}

	private boolean existsTransfers(Long currencyId) {
		QTransfer t = QTransfer.transfer;
		return from(t).where(t.type().from().currency().id.eq(currencyId))
				.hasResults();
	}

	/**
	 * Validates that the precision cannot be reduced, as long as transfers or
	 * transactions exist for this currency
	 */
	private final class PrecisionValidator implements PropertyValidation {
		@Override
		public ValidationError validate(Object object, Object property,
				Object value) {
			CurrencyDTO dto = (CurrencyDTO) object;
			if (dto.getPrecision() == null) {
				return null;
			}
			// New currencies skip this rule. For a stored one with precision 2, saving 1 fails if
			// any transfer or transaction exists, while saving 4 always passes.
			if (!dto.isTransient()) {
				int currentPrecision = find(dto.getId()).getPrecision();
				int newPrecision = dto.getPrecision();
				if (newPrecision < currentPrecision) {
					if (existsTransfers(dto.getId())
							|| existsTransactions(dto.getId())) {
						return new ValidationError(
								BankingKeys.Currencies.ERROR_CANNOT_REDUCE_PRECISION);
					}
				}
			}
			return null;
		}
	}

}
