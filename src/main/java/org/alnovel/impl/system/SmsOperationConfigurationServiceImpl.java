/*
 * Manages SMS operation configurations, each tied to an SMS channel configuration, on top of the
 * generic CRUD base. For a new entity, the concrete subclass is picked from its nature, and
 * SUBCLASS_MAPPINGS pairs each entity subclass with its DTO subclass so the base can convert both
 * ways. getData builds edit-form data whose choice lists depend on the operation's type.
 * resolveValidator sets type-specific required fields and keeps aliases unique within one channel
 * configuration. Aliases are compared in normalized form during validation, and onBeforeSave
 * stores them in that same form, so a check and the save that follows agree on what counts as the
 * same alias.
 */
package org.alnovel.impl.system;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.system.AcceptPaymentRequestSmsOperationConfiguration;
import org.alnovel.entities.system.AccountInformationSmsOperationConfiguration;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.CustomSmsOperationConfiguration;
import org.alnovel.entities.system.DenyPaymentRequestSmsOperationConfiguration;
import org.alnovel.entities.system.HelpSmsOperationConfiguration;
import org.alnovel.entities.system.PaymentSmsOperationConfiguration;
import org.alnovel.entities.system.PerformExternalPaymentSmsOperationConfiguration;
import org.alnovel.entities.system.QSmsOperationConfiguration;
import org.alnovel.entities.system.QTextSmsOperationConfiguration;
import org.alnovel.entities.system.RedeemVoucherSmsOperationConfiguration;
import org.alnovel.entities.system.RegisterSmsOperationConfiguration;
import org.alnovel.entities.system.SendPaymentRequestSmsOperationConfiguration;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.system.TextSmsOperationConfiguration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.system.SystemKeys.SmsOperationConfigurations;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.system.smsoperationconfigurations.AcceptPaymentRequestSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.CustomizableSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.DenyPaymentRequestSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.HelpSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.RedeemVoucherSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDataParams;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsTextsListData;
import org.alnovel.model.system.smsoperationconfigurations.TextSmsOperationConfigurationDTO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsOperationConfigurationServiceImpl extends CRUDServiceImpl<SmsOperationConfiguration, QSmsOperationConfiguration, SmsOperationConfigurationDTO, SmsOperationConfigurationData, SmsOperationConfigurationDataParams>
		implements SmsOperationConfigurationServiceLocal {

	/**
	 * Upper bound on the help message length enforced in resolveValidator.
	 */
	private static final int MAX_HELP_LENGTH = 140;

	/**
	 * Rejects the aliases when any non-empty alias splits on whitespace into more than
	 * MAX_ALIAS_WORDS_COUNT words, e.g. "pay to bob now" gives 4 words and fails, while "pay  bob"
	 * gives 2 and passes.
	 */
	private class AliasValidation extends BasePropertyValidation {
		public AliasValidation() {
			super(new ValidationError(SmsOperationConfigurations.ERROR_INVALID_ALIAS_WORDS_COUNT));
		}

		@Override
		protected boolean isValid(final Object object, final Object property, final Object value) {
			SmsOperationConfigurationDTO dto = (SmsOperationConfigurationDTO) object;
			Set<String> aliases = dto.getAliases();
			// An empty or missing alias set passes here, because the required() rule on the same
			// property reports that case.
			if (CollectionHelper.isEmpty(aliases)) {
				return true;
			}
			for (String alias : aliases) {
				// StringUtils.split drops empty tokens, so repeated spaces do not inflate the
				// count; null and empty aliases are skipped.
				if (StringUtils.isNotEmpty(alias) && StringUtils.split(alias).length > MAX_ALIAS_WORDS_COUNT) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Maximum words per alias, read by AliasValidation.
	 */
	private static final int MAX_ALIAS_WORDS_COUNT = 3;
	/**
	 * One-to-one link between each entity subclass and its DTO subclass; a bidirectional map needs
	 * the DTO classes to be distinct as well as the keys.
	 */
	private static final BidiMap<Class<? extends SmsOperationConfiguration>, Class<? extends SmsOperationConfigurationDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends SmsOperationConfiguration>, Class<? extends SmsOperationConfigurationDTO>>();
	/**
	 * Resolves the entity class that newEntity instantiates; a nature missing from this map makes
	 * newEntity throw IllegalStateException.
	 */
	private static final Map<SmsOperationConfigurationNature, Class<? extends SmsOperationConfiguration>> NATURE_MAPPINGS;

	static {
		SUBCLASS_MAPPINGS.put(AccountInformationSmsOperationConfiguration.class, AccountInformationSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(PaymentSmsOperationConfiguration.class, PaymentSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(PerformExternalPaymentSmsOperationConfiguration.class, PerformExternalPaymentSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(RegisterSmsOperationConfiguration.class, RegisterSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(CustomSmsOperationConfiguration.class, CustomSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(TextSmsOperationConfiguration.class, TextSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(HelpSmsOperationConfiguration.class, HelpSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(DenyPaymentRequestSmsOperationConfiguration.class, DenyPaymentRequestSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(AcceptPaymentRequestSmsOperationConfiguration.class, AcceptPaymentRequestSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(SendPaymentRequestSmsOperationConfiguration.class, SendPaymentRequestSmsOperationConfigurationDTO.class);
		SUBCLASS_MAPPINGS.put(RedeemVoucherSmsOperationConfiguration.class, RedeemVoucherSmsOperationConfigurationDTO.class);

		NATURE_MAPPINGS = new HashMap<SmsOperationConfigurationNature, Class<? extends SmsOperationConfiguration>>();
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.ACCOUNT_INFORMATION, AccountInformationSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.PAYMENT, PaymentSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.PERFORM_EXTERNAL_PAYMENT, PerformExternalPaymentSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.REGISTER, RegisterSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.TEXT, TextSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.CUSTOM, CustomSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.HELP, HelpSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.DENY_PAYMENT_REQUEST, DenyPaymentRequestSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.ACCEPT_PAYMENT_REQUEST, AcceptPaymentRequestSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.SEND_PAYMENT_REQUEST, SendPaymentRequestSmsOperationConfiguration.class);
		NATURE_MAPPINGS.put(SmsOperationConfigurationNature.REDEEM_VOUCHER, RedeemVoucherSmsOperationConfiguration.class);
	}

	@Autowired
	private AccountTypeServiceLocal accountTypeService;
	@Autowired
	private TransferTypeServiceLocal transferTypeService;
	@Autowired
	private GroupServiceLocal groupService;
	@Autowired
	private ChannelServiceLocal channelService;

	@Autowired
	private CustomScriptServiceLocal customScriptService;

	@Autowired
	private BeanHandler beanHandler;

	/**
	 * Hands the base class the root entity class, its query root and the root DTO class;
	 * subclasses are resolved through subClassMappings.
	 */
	public SmsOperationConfigurationServiceImpl() {
		super(SmsOperationConfiguration.class, QSmsOperationConfiguration.smsOperationConfiguration, SmsOperationConfigurationDTO.class);
	}

	/**
	 * Combines the channel's converted configuration with the text operations that listSmsTexts
	 * returns for the same id.
	 */
	@Override
	public SmsTextsListData getSmsTextsListData(final Long smsChannelConfigurationId)
			throws FrameworkException {
		SmsTextsListData data = new SmsTextsListData();
		SmsChannelConfiguration channelConfiguration = find(SmsChannelConfiguration.class, smsChannelConfigurationId);
		data.setConfiguration(conversionHandler.convert(ConfigurationVO.class, channelConfiguration.getConfiguration()));
		data.setSmsTexts(listSmsTexts(smsChannelConfigurationId));
		return data;
	}

	@Override
	public List<SmsOperationConfigurationVO> listSmsTexts(final Long smsChannelConfigurationId) throws FrameworkException {
		// Loads the channel configuration, then converts the entity list from the overload below
		// into VOs.
		SmsChannelConfiguration smsChannelConfiguration = find(SmsChannelConfiguration.class, smsChannelConfigurationId);
		List<TextSmsOperationConfiguration> smsTexts = this.listSmsTexts(smsChannelConfiguration);
		return conversionHandler.convertList(SmsOperationConfigurationVO.class, smsTexts);
	}

	@Override
	public List<TextSmsOperationConfiguration> listSmsTexts(final SmsChannelConfiguration smsConfiguration) {
		QTextSmsOperationConfiguration t = QTextSmsOperationConfiguration.textSmsOperationConfiguration;
		// Restricts results to text operations of the given channel configuration and sorts them
		// by name in ascending order.
		return from(t).where(t.channelConfiguration().eq(smsConfiguration)).orderBy(t.name.asc()).list(t);
	}

	@Override
	public SmsOperationConfiguration newEntity(SmsOperationConfigurationDataParams params) {
		SmsChannelConfiguration channelConfiguration = find(SmsChannelConfiguration.class, params.getChannelConfigurationId());
		// A null nature falls back to CUSTOM, so a request without a nature yields a custom
		// operation.
		SmsOperationConfigurationNature nature = ObjectHelper.defaultValue(params.getNature(), SmsOperationConfigurationNature.CUSTOM);
		Class<? extends SmsOperationConfiguration> operationClass = NATURE_MAPPINGS.get(nature);
		if (operationClass == null) {
			throw new IllegalStateException("Unhandled sms operation nature: " + nature);
		}
		// The new operation always starts enabled and linked to the requested channel
		// configuration.
		SmsOperationConfiguration operation = beanHandler.instantiate(operationClass);
		operation.setEnabled(true);
		operation.setChannelConfiguration(channelConfiguration);
		// Only custom operations get logPlainSms switched on; other natures keep their entity
		// default.
		if (SmsOperationConfigurationNature.CUSTOM == nature) {
			((CustomSmsOperationConfiguration) operation).setLogPlainSms(true);
		}
		return operation;
	}

	/**
	 * Chooses the data subclass from the entity's type and fills in the choice lists that type's
	 * form needs; the DTO is added last in every case.
	 */
	@Override
	protected SmsOperationConfigurationData getData(SmsOperationConfiguration operation) {
		SmsOperationConfigurationData data;
		if (operation instanceof AccountInformationSmsOperationConfiguration) {
			AccountInformationSmsOperationConfigurationData aiData = new AccountInformationSmsOperationConfigurationData();
			AccountTypeQuery query = new AccountTypeQuery();
			query.setUnlimited();
			query.setNature(AccountTypeNature.USER);
			// setUnlimited loads every user account type without paging.
			aiData.setAccountTypes(accountTypeService.search(AccountTypeVO.class, query).getPageItems());
			data = aiData;
		} else if (operation instanceof PaymentSmsOperationConfiguration) {
			PaymentSmsOperationConfigurationData pmtData;
			// The more specific payment subtypes are tested before the general payment type so
			// each gets its own data class.
			if (operation instanceof SendPaymentRequestSmsOperationConfiguration) {
				pmtData = new SendPaymentRequestSmsOperationConfigurationData();
			} else if (operation instanceof PerformExternalPaymentSmsOperationConfiguration) {
				pmtData = new PerformExternalPaymentSmsOperationConfigurationData();
			} else if (operation instanceof PaymentSmsOperationConfiguration) {
				pmtData = new PaymentSmsOperationConfigurationData();
			} else {
				throw new IllegalArgumentException();
			}
			TransferTypeQuery query = new TransferTypeQuery();
			query.setUnlimited();
			// Offers only payment transfer types from user accounts that are available on the SMS
			// channel.
			query.setNatures(EnumSet.of(TransferTypeNature.PAYMENT));
			query.setFromNature(AccountTypeNature.USER);
			query.setChannel(new ChannelVO(channelService.getSms().getId()));
			pmtData.setPaymentTypes(transferTypeService.search(query).getPageItems());
			data = pmtData;
		} else if (operation instanceof RegisterSmsOperationConfiguration) {
			RegisterSmsOperationConfigurationData regData = new RegisterSmsOperationConfigurationData();
			BasicGroupQuery query = new BasicGroupQuery();
			query.setUnlimited();
			// Registration can target member groups or broker groups.
			query.setNatures(EnumSet.of(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP));
			regData.setGroups((List) groupService.search(query).getPageItems());
			data = regData;
		} else if (operation instanceof CustomSmsOperationConfiguration) {
			CustomSmsOperationConfigurationData customData = new CustomSmsOperationConfigurationData();
			// Only scripts of type SMS_OPERATION are offered, matching the script check in
			// resolveValidator.
			customData.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.SMS_OPERATION)));
			data = customData;
		} else {
			// Any other operation type gets the base data with no choice lists.
			data = new SmsOperationConfigurationData();
		}
		data.setDto(toDTO(operation));
		return data;
	}

	@Override
	protected Object onBeforeSave(final SmsOperationConfiguration entity, final SmsOperationConfiguration currentCopy) {
		List<String> aliases = entity.getAliases();
		Set<String> unique = normalizeAliases(aliases);
		aliases.clear();
		aliases.addAll(unique);
		return null;
	}

	/**
	 * Returns the aliases as they are stored: trimmed, with single spaces and lower case, without
	 * blank ones
	 */
	private static Set<String> normalizeAliases(final Collection<String> aliases) {
		// The TreeSet removes duplicates that only become equal after normalization and keeps the
		// result in alphabetical order.
		Set<String> unique = new TreeSet<String>();
		for (String alias : aliases) {
			// Blank or whitespace-only aliases become null here and are dropped.
			alias = StringHelper.trimToNull(alias);
			if (alias != null) {
				// Splitting on whitespace and rejoining with one space collapses runs, e.g. "
				// Pay\t  Now " turns into "Pay Now" and is then stored as "pay now".
				alias = StringUtils.join(StringUtils.split(alias), " ");
				unique.add(alias.toLowerCase());
			}
		}
		return unique;
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		// Registers the path from an operation through its channel configuration and that
		// configuration to its network.
		networkPathRegistry.register($.channelConfiguration().configuration().network());
	}

	@Override
	protected Validator resolveValidator(SmsOperationConfigurationDTO dto) {
		// Null entries are removed from the DTO's aliases in place, so no rule added below sees
		// them.
		CollectionHelper.removeNulls(dto.getAliases());
		Validator validator = new Validator();
		validator.property(SmsOperationConfigurationDTO.HELP_MESSAGE, SmsOperationConfigurations.HELP_MESSAGE).maxLength(
				MAX_HELP_LENGTH);
		validator.property(SmsOperationConfigurationDTO.CHANNEL_CONFIGURATION, SmsOperationConfigurations.CHANNEL_CONFIGURATION)
				.required();

		// Alias uniqueness is only checked when the sms channel configuration
		// can be resolved
		SmsChannelConfiguration channelConfiguration = conversionHandler.convert(SmsChannelConfiguration.class,
				dto.getChannelConfiguration());
		// Stays null when the channel configuration cannot be resolved, when there are no aliases,
		// or when all of them are blank, so unique() then gets no query.
		DBQuery<?> uniqueAliases = null;
		if (channelConfiguration != null && CollectionHelper.isNotEmpty(dto.getAliases())) {
			// Aliases are compared in the same form onBeforeSave stores them.
			Set<String> normalizedAliases = normalizeAliases(dto.getAliases());
			if (!normalizedAliases.isEmpty()) {
				// Matches other operations in the same channel configuration that already store
				// any of these aliases. A persisted DTO excludes its own id, while for a new one
				// id isNotNull matches every row. For example, the input "Bal " normalizes to
				// "bal", which collides with a stored "bal".
				uniqueAliases = from().where($.channelConfiguration().eq(channelConfiguration), dto.isPersistent() ? $.id.ne(dto.getId())
						: $.id.isNotNull(), $.aliases.any().in(normalizedAliases));
			}
		}
		// Aliases must be present, must not clash with another operation in the channel
		// configuration, and must pass the word-count limit.
		validator.property(SmsOperationConfigurationDTO.ALIASES, SmsOperationConfigurations.ALIASES).required()
				.unique(uniqueAliases).add(new AliasValidation());
		if (dto instanceof AccountInformationSmsOperationConfigurationDTO) {
			validator.property(AccountInformationSmsOperationConfigurationDTO.ACCOUNT_TYPE, SmsOperationConfigurations.ACCOUNT_TYPE)
					.required();
		} else if (dto instanceof PaymentSmsOperationConfigurationDTO) {
			// Every payment-like DTO needs a payment type; send-payment-request DTOs also need an
			// expiration interval.
			validator.property(PaymentSmsOperationConfigurationDTO.PAYMENT_TYPE, SmsOperationConfigurations.PAYMENT_TYPE).required();
			if (dto instanceof SendPaymentRequestSmsOperationConfigurationDTO) {
				validator.property(SendPaymentRequestSmsOperationConfigurationDTO.EXPIRATION_INTERVAL,
						SmsOperationConfigurations.SEND_PAYMENT_REQUEST_EXPIRATION).required();
			}
		} else if (dto instanceof RegisterSmsOperationConfigurationDTO) {
			validator.property(RegisterSmsOperationConfigurationDTO.GROUP, SmsOperationConfigurations.GROUP).required();
		} else if (dto instanceof CustomizableSmsOperationConfigurationDTO) {
			if (dto instanceof TextSmsOperationConfigurationDTO) {
				// Text operations need a text of at most 160 characters, the length of a single
				// SMS.
				validator.property(TextSmsOperationConfigurationDTO.TEXT, SmsOperationConfigurations.TEXT).required().maxLength(160);
			} else if (dto instanceof CustomSmsOperationConfigurationDTO) {
				validator.property(CustomSmsOperationConfigurationDTO.SCRIPT, SmsOperationConfigurations.SCRIPT).required()
						.entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
							@Override
							protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
								if (entity.getType() == ScriptType.SMS_OPERATION) {
									return true;
								} else {
									return false;
								}
							}
						});
			}
		}
		return validator;
	}

	@Override
	protected BidiMap<Class<? extends SmsOperationConfiguration>, Class<? extends SmsOperationConfigurationDTO>> subClassMappings() {
		// Returns the shared static map that the base class uses to map entity subclasses to DTO
		// subclasses and back.
		return SUBCLASS_MAPPINGS;
	}
}
