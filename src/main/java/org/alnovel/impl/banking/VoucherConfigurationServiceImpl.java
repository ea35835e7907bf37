/*
 * Manages voucher configurations as a CRUD service where every configuration belongs to a
 * currency. New entities start from a currency, and validation requires the redeem and buy payment
 * types to use that same currency. On first save by an admin, the configuration is linked to the
 * admin's group product. The list methods either read every configuration sorted by name, or merge
 * the configurations reachable through a user's product voucher flags into a set and sort it.
 * getData builds edit data: managers are offered every matching payment type, others only the
 * stored types.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Path;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.QProductAdminVoucher;
import org.alnovel.entities.users.QProductMemberVoucher;
import org.alnovel.entities.users.QProductUserVoucher;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoucherConfigurationServiceImpl extends
		CRUDServiceImpl<VoucherConfiguration, QVoucherConfiguration, VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> implements
		VoucherConfigurationServiceLocal {

	@Autowired
	private TransferTypeServiceLocal transferTypeService;
	@Autowired
	private ProductServiceLocal productService;
	@Autowired
	private CurrencyServiceLocal currencyService;

	/**
	 * Attached to both the redeem and buy type properties. It passes when the DTO has no currency
	 * (leaving that case to the separate required rule on the currency property) or when the
	 * chosen payment type's currency equals the DTO's currency. For example, a buy type in one
	 * currency on a configuration of another currency is rejected.
	 */
	private class TransferTypeValidator extends BasePropertyValidation {
		@Override
		protected boolean isValid(final Object object, final Object property, final Object value) {
			VoucherConfigurationDTO dto = (VoucherConfigurationDTO) object;
			Currency currency = getConversionHandler().convert(Currency.class, dto.getCurrency());
			PaymentTransferType paymentType = getConversionHandler().convert(PaymentTransferType.class, value);
			if (currency == null || paymentType.getCurrency().equals(currency)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * One stateless instance reused for both type properties in every validator built by
	 * resolveValidator.
	 */
	private TransferTypeValidator transferTypeValidator = new TransferTypeValidator();

	public VoucherConfigurationServiceImpl() {
		super(VoucherConfiguration.class, QVoucherConfiguration.voucherConfiguration, VoucherConfigurationDTO.class);
	}

	@Override
	public VoucherConfigurationListData getListData() throws FrameworkException {
		SessionData sessionData = getSessionData();

		VoucherConfigurationListData data = new VoucherConfigurationListData();
		// Currencies to create on are filled only for holders of ACCOUNT_CONFIGURATION_MANAGE; for
		// everyone else they stay unset, while the configuration list is always filled.
		if (sessionData.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE)) {
			data.setCreateOnCurrencies(currencyService.list());
		}

		data.setVoucherConfigurations(list());

		return data;
	}

	@Override
	public List<VoucherConfigurationDetailedVO> list() throws FrameworkException {
		return conversionHandler.convertList(VoucherConfigurationDetailedVO.class, listAll());
	}

	@Override
	public List<VoucherConfiguration> listAll() throws FrameworkException {
		// Returns every configuration ordered by name ascending, with no filtering by the session
		// user.
		return from().orderBy($.name.asc()).list($);
	}

	@Override
	public List<VoucherConfiguration> listEnabled(final User user) {
		// Uses the products of the given user rather than those of the session, keeping only
		// configurations whose member-voucher enable flag is set.
		ProductsAccessor products = productsHandler.getAccessor(user);
		Set<VoucherConfiguration> configurations = products.member().getVouchers().keysSet(QProductMemberVoucher.productMemberVoucher.enable);
		return CollectionHelper.sort(configurations);
	}

	@Override
	public List<VoucherConfiguration> listViewOrRedeem() {
		// Same as listVisible, plus configurations the session user may only redeem.
		return doListVisible(true);
	}

	@Override
	public List<VoucherConfiguration> listVisible() throws FrameworkException {
		return doListVisible(false);
	}

	@Override
	public VoucherConfiguration newEntity(final CurrencyVO currencyVO) {
		Currency currency = conversionHandler.convert(Currency.class, currencyVO);
		VoucherConfiguration configuration = new VoucherConfiguration();
		configuration.setCurrency(currency);
		// Preset defaults so a new configuration starts with a mask and with both the plain token
		// and the QR code shown.
		configuration.setMask("####-####-####-####-####");
		configuration.setShowPlainToken(true);
		configuration.setShowQrCode(true);
		return configuration;
	}

	@Override
	protected VoucherConfigurationData getData(final VoucherConfiguration configuration) {
		VoucherConfigurationData data = new VoucherConfigurationData();
		data.setDto(toDTO(configuration));
		SessionData sessionData = getSessionData();
		if (sessionData.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE)) {
			// One query object serves two searches: unlimited results, the configuration's
			// currency and payment nature only. System-to-user gives the redeem types, then only
			// the from and to natures are flipped so user-to-system gives the buy types.
			TransferTypeQuery ttq = new TransferTypeQuery();
			ttq.setUnlimited();
			ttq.setCurrency(new CurrencyVO(configuration.getCurrency().getId()));
			ttq.setNatures(EnumSet.of(TransferTypeNature.PAYMENT));
			ttq.setFromNature(AccountTypeNature.SYSTEM);
			ttq.setToNature(AccountTypeNature.USER);
			data.setRedeemTypes(transferTypeService.search(ttq).getPageItems());
			ttq.setFromNature(AccountTypeNature.USER);
			ttq.setToNature(AccountTypeNature.SYSTEM);
			data.setBuyTypes(transferTypeService.search(ttq).getPageItems());
		} else {
			// Without the manage permission only the currently stored types are offered, each
			// wrapped in a one-element list.
			data.setRedeemTypes(Arrays.asList(conversionHandler.convert(TransferTypeVO.class, configuration.getRedeemType())));
			data.setBuyTypes(Arrays.asList(conversionHandler.convert(TransferTypeVO.class, configuration.getBuyType())));
		}
		return data;
	}

	@Override
	protected void onAfterSave(final VoucherConfiguration entity, final VoucherConfiguration currentCopy, final Object dataFromOnBeforeSave) {
		super.onAfterSave(entity, currentCopy, dataFromOnBeforeSave);

		// A null current copy means the entity was just created, so this runs once, on creation,
		// and only for admins.
		if (currentCopy == null && isAdmin()) {
			// If an admin has created that configuration, make sure the admin can access it
			AdminGroup group = (AdminGroup) getSessionData().getGroup();
			AdminProduct adminProduct = group.getAdminProduct();
			productService.createRelationship(adminProduct, AdminProductDTO.ACCESSIBLE_VOUCHER_CONFIGURATIONS, entity);
			// Grants the admin product view and manage rights on voucher types, so the creating
			// admin can open what they made.
			adminProduct.getPermissions().add(Permission.VOUCHER_TYPES_VIEW);
			adminProduct.getPermissions().add(Permission.VOUCHER_TYPES_MANAGE);
		}
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.currency().network(), true);
	}

	@Override
	protected Validator resolveValidator(final VoucherConfigurationDTO dto) {
		Validator validator = new Validator();
		validator.property(VoucherConfigurationDTO.CURRENCY, BankingKeys.VoucherConfigurations.CURRENCY).required();
		validator.property(VoucherConfigurationDTO.REDEEM_TYPE, BankingKeys.VoucherConfigurations.REDEEM_TYPE).required().add(transferTypeValidator);
		validator.property(VoucherConfigurationDTO.BUY_TYPE, BankingKeys.VoucherConfigurations.BUY_TYPE).required().add(transferTypeValidator);
		// The mask is required and must pass the mask rule with argument 4.
		validator.property(VoucherConfigurationDTO.MASK, BankingKeys.VoucherConfigurations.MASK).required().mask(4);
		return validator;
	}

	/**
	 * Unions the configurations whose admin view, user view-redeemed or user view-bought flag is
	 * set in the session user's products, adding redeem when includeRedeem is true. The HashSet
	 * drops duplicates, so a configuration with both viewBought and redeem appears once before
	 * sorting.
	 */
	private List<VoucherConfiguration> doListVisible(final boolean includeRedeem) {
		BooleanPropertiesHolder<VoucherConfiguration> vouchers = getSessionData().getProducts().product().getVouchers();
		Set<VoucherConfiguration> configurations = new HashSet<VoucherConfiguration>();
		configurations.addAll(vouchers.keysSet(QProductAdminVoucher.productAdminVoucher.view));
		configurations.addAll(vouchers.keysSet(QProductUserVoucher.productUserVoucher.viewRedeemed));
		configurations.addAll(vouchers.keysSet(QProductUserVoucher.productUserVoucher.viewBought));
		if (includeRedeem) {
			configurations.addAll(vouchers.keysSet(QProductUserVoucher.productUserVoucher.redeem));
		}
		return CollectionHelper.sort(configurations);
	}
}
