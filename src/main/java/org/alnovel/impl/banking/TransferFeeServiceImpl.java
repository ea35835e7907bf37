/*
 * Holds the transfer fees attached to a transfer type, with create, read and update support
 * inherited from CRUDServiceImpl, and turns them into fee transfers when a payment is made or
 * previewed. buildTransfer is the core path: isApplicable filters on amount range, groups and
 * brokers, calculateAmount prices the fee, and resolveAccount picks the payer and receiver
 * accounts. preview runs every fee of a payment type through buildTransfer against an unsaved
 * payment to show fees, net amount and total cost. resolveValidator checks fee forms, using
 * subjectNature for account-nature compatibility and hasCycle to reject generated types whose own
 * fees lead back to the original type.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransferFee;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferFeeTransfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.TransferFeePreviewVO;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;
import org.alnovel.model.banking.transferfees.TransferFeeChargeMode;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transferfees.TransferFeeSubject;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; each transfer fee belongs to one original transfer type and creates
 * transfers of its generated transfer type.
 */
@Service
public class TransferFeeServiceImpl
		extends
		CRUDServiceImpl<TransferFee, QTransferFee, TransferFeeDTO, TransferFeeData, TransferTypeVO> implements
		TransferFeeServiceLocal {

	/**
	 * Loads accounts by owner and account type, and tells preview which fee transfers the current
	 * user may see.
	 */
	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private TransferTypeServiceLocal transferTypeService;
	/**
	 * Lists the fee calculation scripts for the form and runs the script of custom-priced fees.
	 */
	@Autowired
	private CustomScriptServiceLocal customScriptService;

	/**
	 * Passes the entity class, the query root and the DTO class to the CRUD base class.
	 */
	public TransferFeeServiceImpl() {
		super(TransferFee.class, QTransferFee.transferFee,
				TransferFeeDTO.class);
	}

	/**
	 * Returns null when the fee does not apply, when its amount is not positive, or when either
	 * account cannot be found; otherwise returns an unsaved fee transfer in the parent's
	 * transaction and on the parent's date. The fee is always priced on the parent's full amount.
	 */
	@Override
	public TransferFeeTransfer buildTransfer(
			final PerformTransactionDTO performTransaction,
			final TransferFee fee, final Transfer parent) {
		final BigDecimal amount = parent.getAmount();
		final InternalAccountOwner fromOwner = parent.getFrom().getOwner();
		// A parent with no destination account is treated as a transfer to the external owner
		// instance instead of passing a null owner on.
		final AccountOwner toOwner = parent.getTo() == null ? ExternalAccountOwner.instance() : parent.getTo()
				.getOwner();
		if (!isApplicable(fee, amount, fromOwner, toOwner)) {
			return null;
		}
		final BigDecimal feeAmount = calculateAmount(performTransaction, fee,
				parent);
		// Fees that price to zero or less are skipped instead of creating an empty or reversed
		// transfer.
		if (!BigDecimalHelper.isPositive(feeAmount)) {
			return null;
		}
		// Each side uses the account type of the matching side of the generated transfer type, for
		// the owner chosen by the fee's payer or receiver subject.
		final Account fromAccount = resolveAccount(fee, true, fromOwner,
				toOwner);
		final Account toAccount = resolveAccount(fee, false, fromOwner, toOwner);
		if (fromAccount != null && toAccount != null) {
			TransferFeeTransfer transfer = new TransferFeeTransfer();
			transfer.setTransaction(parent.getTransaction());
			transfer.setType(fee.getGeneratedTransferType());
			transfer.setTransferFee(fee);
			transfer.setParent(parent);
			transfer.setAmount(feeAmount);
			transfer.setFrom(fromAccount);
			transfer.setTo(toAccount);
			transfer.setDate(parent.getDate());
			return transfer;
		}
		return null;
	}

	/**
	 * Converts the VO to its entity, lists its fees through listAll and converts each result back
	 * to a VO.
	 */
	@Override
	public List<TransferFeeVO> list(final TransferTypeVO transferTypeVO) {
		final TransferType transferType = conversionHandler.convert(TransferType.class, transferTypeVO);
		return conversionHandler.convertList(TransferFeeVO.class, listAll(transferType));
	}

	/**
	 * Fees whose original transfer type is the given one, ordered by name ascending; also used by
	 * hasCycle to walk fee chains.
	 */
	@Override
	public List<TransferFee> listAll(final TransferType transferType) {
		return from().where($.originalTransferType().eq(transferType))
				.orderBy($.name.asc()).list($);
	}

	/**
	 * Finds the generated transfer types a fee form may pick: the side natures or fixed owners
	 * must fit the payer and receiver. The currency is fixed to the original type's currency
	 * unless the fee allows another currency. setUnlimited lets getPageItems return every match.
	 */
	@Override
	public List<TransferTypeWithCurrencyVO> listPossibleGeneratedTransferTypes(
			final TransferFeeDTO fee) throws FrameworkException {
		final TransferType transferType = conversionHandler.convert(TransferType.class,
				fee.getOriginalTransferType());
		final TransferTypeQuery query = new TransferTypeQuery();
		query.setNatures(Collections.singleton(TransferTypeNature.GENERATED));
		query.setUnlimited();
		if (!fee.isOtherCurrency()) {
			query.setCurrency(new CurrencyVO(transferType.getCurrency().getId()));
		}
		// Payer and receiver must be set, since a switch on a null enum throws a
		// NullPointerException.
		switch (fee.getPayer()) {
		case SYSTEM:
			query.setFromNature(AccountTypeNature.SYSTEM);
			break;
		case SOURCE:
			query.setFromNature(transferType.getFrom().getNature());
			break;
		case DESTINATION:
			query.setFromNature(transferType.getTo().getNature());
			break;
		case FIXED_MEMBER:
			query.setFromOwner(conversionHandler.convert(User.class, fee.getPayerUser()));
			break;
		// Brokers are always users, so both broker subjects only narrow the side to the user
		// nature.
		case SOURCE_BROKER:
		case DESTINATION_BROKER:
			query.setFromNature(AccountTypeNature.USER);
			break;
		}
		switch (fee.getReceiver()) {
		case SYSTEM:
			query.setToNature(AccountTypeNature.SYSTEM);
			break;
		case SOURCE:
			query.setToNature(transferType.getFrom().getNature());
			break;
		case DESTINATION:
			query.setToNature(transferType.getTo().getNature());
			break;
		case FIXED_MEMBER:
			query.setToOwner(conversionHandler.convert(User.class, fee.getReceiverUser()));
			break;
		case SOURCE_BROKER:
		case DESTINATION_BROKER:
			query.setToNature(AccountTypeNature.USER);
			break;
		}
		// Excluding the original type stops a fee from generating its own type; longer loops are
		// caught by the cycle check in resolveValidator.
		query.setExcludingTransferTypes(CollectionHelper
				.asSet(new TransferTypeVO(transferType.getId())));

		return transferTypeService.search(
				TransferTypeWithCurrencyVO.class, query).getPageItems();
	}

	/**
	 * Only the original transfer type is set; every other fee setting keeps its entity default.
	 */
	@Override
	public TransferFee newEntity(final TransferTypeVO baseEntity) {
		final TransferType transferType = conversionHandler.convert(TransferType.class, baseEntity);
		final TransferFee fee = new TransferFee();
		fee.setOriginalTransferType(transferType);
		return fee;
	}

	/**
	 * Prices each fee of the payment type against an unsaved payment of the original amount,
	 * without saving anything. mainAmount drops by each deducted fee, and totalAmount adds every
	 * fee paid from the payment's source account to the final mainAmount. Example: payment of 100,
	 * a deducted fee of 2 and a non-deducted fee of 1, both from the source account, and a fee of
	 * 3 paid by the system: main 98, total 2 + 1 + 98 = 101.
	 */
	@Override
	public TransferFeesPreviewVO preview(
			final PerformTransactionDTO performTransaction,
			final PaymentTransferType paymentType,
			final InternalAccountOwner fromOwner,
			final InternalAccountOwner toOwner, final BigDecimal originalAmount) {
		BigDecimal mainAmount = originalAmount;
		BigDecimal totalAmount = BigDecimal.ZERO;

		// A null owner gives a null account; a null destination leaves the mock transfer without a
		// destination, which buildTransfer treats as external.
		final Account fromAccount = getAndValidateAccount(fromOwner,
				paymentType.getFrom());
		final Account toAccount = getAndValidateAccount(toOwner,
				paymentType.getTo());

		final PaymentTransfer mockTransfer = new PaymentTransfer();
		mockTransfer.setType(paymentType);
		mockTransfer.setAmount(originalAmount);
		mockTransfer.setFrom(fromAccount);
		mockTransfer.setTo(toAccount);

		final TransferFeesPreviewVO preview = new TransferFeesPreviewVO();
		final List<TransferFeePreviewVO> fees = new ArrayList<TransferFeePreviewVO>();
		// Fees are processed and listed in the order CollectionHelper.sort returns them. Each is
		// priced on the original amount, not on the amount left after earlier deductions.
		for (final TransferFee fee : CollectionHelper.sort(paymentType.getTransferFees())) {
			final TransferFeeTransfer feeTransfer = buildTransfer(
					performTransaction, fee, mockTransfer);
			if (feeTransfer != null) {
				final BigDecimal feeAmount = feeTransfer.getAmount();
				// A fee is listed only when the current user can access one of its accounts.
				// Hidden fees still change the main and total amounts below.
				if (accountService.hasAccess(feeTransfer.getFrom())
						|| accountService.hasAccess(feeTransfer.getTo())) {
					final TransferFeePreviewVO feePreview = conversionHandler.convert(TransferFeePreviewVO.class,
							fee);
					feePreview.setAmount(ModelHelper.currencyAmount(
							conversionHandler.convert(CurrencyVO.class, feeTransfer.getCurrency()), feeAmount));
					feePreview.setFrom(conversionHandler.convert(AccountVO.class, feeTransfer.getFrom()));
					feePreview.setTo(conversionHandler.convert(AccountVO.class, feeTransfer.getTo()));
					feePreview.setType(conversionHandler.convert(TransferTypeVO.class, feeTransfer.getType()));
					fees.add(feePreview);
				}
				// onBeforeSave keeps deductAmount only for source-paid fees, so a deduction always
				// lowers what the destination gets.
				if (fee.isDeductAmount()) {
					// We have to deduct the fee
					mainAmount = mainAmount.subtract(feeAmount);
				}
				// Only fees debited from the very account the payment comes from add to the
				// payer's total cost; fees from another account of the same owner do not.
				if (feeTransfer.getFrom().equals(mockTransfer.getFrom())) {
					totalAmount = totalAmount.add(feeAmount);
				}
			}
		}
		totalAmount = totalAmount.add(mainAmount);
		preview.setFees(fees);
		preview.setMainAmount(ModelHelper.currencyAmount(
				conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()), mainAmount));
		preview.setTotalAmount(ModelHelper.currencyAmount(
				preview.getMainAmount().getCurrency(), totalAmount));
		return preview;
	}

	/**
	 * Builds the edit form data: the DTO, the currency of the original type's source account type,
	 * the allowed generated types, the accessible user groups sorted by hierarchy, and the fee
	 * calculation scripts.
	 */
	@Override
	protected TransferFeeData getData(final TransferFee fee) {
		final TransferFeeData data = new TransferFeeData();
		data.setDto(toDTO(fee));
		data.setCurrency(conversionHandler.convert(CurrencyVO.class,
				fee.getOriginalTransferType().getFrom().getCurrency()));
		data.setPossibleGeneratedTransferTypes(listPossibleGeneratedTransferTypes(data.getDto()));
		final List<BasicGroupVO> possibleGroups = groupsHandler
				.sortHierarchy(groupsHandler
						.getAccessibleBasicUserGroups());
		data.setPossibleGroups(possibleGroups);
		data.setCustomScripts(conversionHandler.convertList(CustomScriptVO.class,
				customScriptService.listByType(ScriptType.TRANSFER_FEE_CALCULATION)));
		return data;
	}

	/**
	 * Clears settings that cannot apply before saving: deduction unless the source pays, group
	 * filters on sides whose account nature is system, and script data unless the charge mode is
	 * custom.
	 */
	@Override
	protected Object onBeforeSave(final TransferFee entity, final TransferFee currentCopy) {
		if (TransferFeeSubject.SOURCE != entity.getPayer()) {
			// Only allow deduction amount when the subject is the source
			entity.setDeductAmount(false);
		}
		// isApplicable only checks groups for User owners, so group filters on a system side would
		// never be used.
		if (AccountTypeNature.SYSTEM == entity.getOriginalTransferType().getFrom().getNature()) {
			entity.setFromGroups(null);
		}
		if (AccountTypeNature.SYSTEM == entity.getOriginalTransferType().getTo().getNature()) {
			entity.setToGroups(null);
		}
		if (entity.getChargeMode() != TransferFeeChargeMode.CUSTOM) {
			entity.setCustomScript(null);
			entity.setCustomScriptParameters(null);
		}
		return null;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Registers the path from a fee through its original type's source currency to the
		// network.
		networkPathRegistry.register($.originalTransferType().from().currency().network(), true);
	}

	/**
	 * Builds the validation rules for a fee DTO; the rules depend on the DTO's charge mode, payer
	 * and receiver.
	 */
	@Override
	protected Validator resolveValidator(final TransferFeeDTO dto) {
		final Validator validator = new Validator();
		final TransferType originalTransferType;
		// For a saved fee the original type comes from the stored entity and the DTO value is
		// ignored; a new fee must supply it.
		if (dto.isPersistent()) {
			originalTransferType = find(dto.getId())
					.getOriginalTransferType();
		} else {
			validator.property(TransferFeeDTO.ORIGINAL_TRANSFER_TYPE,
					BankingKeys.TransferFees.ORIGINAL_TRANSFER_TYPE).required();
			originalTransferType = conversionHandler.convert(TransferType.class, dto
					.getOriginalTransferType());
		}

		validator.property(TransferFeeDTO.DESCRIPTION,
				GeneralKeys.Ui.DESCRIPTION).maxLength(1_000);
		validator.property(TransferFeeDTO.CHARGE_MODE,
				BankingKeys.TransferFees.CHARGE_MODE).required();

		if (dto.getPayer() == TransferFeeSubject.FIXED_MEMBER) {
			validator.property(TransferFeeDTO.PAYER_USER,
					BankingKeys.TransferFees.PAYER_USER).required();
		}
		if (dto.getReceiver() == TransferFeeSubject.FIXED_MEMBER) {
			validator.property(TransferFeeDTO.RECEIVER_USER,
					BankingKeys.TransferFees.RECEIVER_USER).required();
		}
		// Each amount bound is optional and checked only when present, measured against the
		// original transfer type.
		if (ObjectHelper.coalesce(dto.getLowerThanAmountValue(),
				dto.getHigherThanAmountValue()) != null) {
			if (dto.getLowerThanAmountValue() != null) {
				validator.property(
						TransferFeeDTO.LOWER_THAN_AMOUNT_VALUE,
						BankingKeys.TransferFees.LOWER_THAN_AMOUNT_VALUE)
						.positiveNonZero(originalTransferType);
			}
			if (dto.getHigherThanAmountValue() != null) {
				validator.property(
						TransferFeeDTO.HIGHER_THAN_AMOUNT_VALUE,
						BankingKeys.TransferFees.HIGHER_THAN_AMOUNT_VALUE)
						.positiveNonZero(originalTransferType);
			}
		}
		validator
				.property(TransferFeeDTO.GENERATED_TRANSFER_TYPE,
						BankingKeys.TransferFees.GENERATED_TRANSFER_TYPE)
				.required()
				.entity(TransferType.class,
						new BaseEntityValidation<TransferType>() {
							@Override
							protected boolean isValid(final Object object,
									final Object property,
									final TransferType transferType) {
								// subjectNature gives null for a missing type or subject, which
								// skips this check and leaves other rules to report the gap.
								// Example: payer SOURCE on a user-to-system original type and
								// receiver SYSTEM require a generated type going from user to
								// system.
								final AccountTypeNature fromNature = subjectNature(
										originalTransferType, dto.getPayer());
								final AccountTypeNature toNature = subjectNature(
										originalTransferType, dto.getReceiver());
								if (fromNature != null
										&& toNature != null
										&& (fromNature != transferType.getFrom()
												.getNature() || toNature != transferType
												.getTo().getNature())) {
									return false;
								}
								return true;
							}
						})
				.entity(TransferType.class,
						new BaseEntityValidation<TransferType>(
								BankingKeys.TransferFees.ERROR_CYCLE) {
							@Override
							protected boolean isValid(final Object object,
									final Object property,
									final TransferType transferType) {
								// Starts from the candidate generated type with the original type
								// already on the path, so any fee chain that returns to the
								// original type fails. Only stored fees are walked, not the fee
								// being edited.
								return !hasCycle(transferType,
										CollectionHelper
												.asSet(originalTransferType));
							}
						});
		final boolean isCustomScript = dto.getChargeMode() == TransferFeeChargeMode.CUSTOM;
		if (isCustomScript) {
			validator.property(
					TransferFeeDTO.CUSTOM_SCRIPT,
					BankingKeys.TransferFees.CUSTOM_SCRIPT).required()
					.entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
						@Override
						protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
							// A custom fee may only use a script of the transfer fee calculation
							// type.
							if (entity.getType() == ScriptType.TRANSFER_FEE_CALCULATION) {
								return true;
							}
							return false;
						}
					});
		} else {
			final Property amountProp = validator
					.property(TransferFeeDTO.AMOUNT,
							BankingKeys.TransferFees.AMOUNT);
			amountProp.required();
			// Fixed amounts are checked against the generated transfer type; percentage amounts
			// only need a positive value within the maximum scale.
			if (dto.getChargeMode() == TransferFeeChargeMode.FIXED) {
				final TransferType generatedTransferType = conversionHandler.convert(TransferType.class,
						dto.getGeneratedTransferType());
				amountProp.positiveNonZero(generatedTransferType);
			} else {
				amountProp.positiveNonZero(BigDecimalHelper.MAX_SCALE);
			}
		}
		return validator;
	}

	/**
	 * PERCENTAGE multiplies the stored fee amount by the parent amount, so 0.015 on 200 gives
	 * 3.000. FIXED uses the stored amount, and CUSTOM runs the fee's script with the preview data,
	 * the fee and the parent transfer bound. The result is rounded to the precision of the
	 * generated transfer type's currency.
	 */
	private BigDecimal calculateAmount(
			final PerformTransactionDTO performTransaction,
			final TransferFee fee, final Transfer parent) {
		BigDecimal chargeAmount;
		switch (fee.getChargeMode()) {
		case PERCENTAGE:
			chargeAmount = fee.getAmount().multiply(parent.getAmount());
			break;
		case FIXED:
			chargeAmount = fee.getAmount();
			break;
		case CUSTOM:
			chargeAmount = customScriptService
					.newAccessor(fee.getCustomScript(), fee.getCustomScriptParameters())
					.bind("previewParameters", performTransaction)
					.bind("fee", fee)
					.bind("transfer", parent)
					.run(BigDecimal.class);
			break;
		default:
			throw new IllegalStateException("Invalid charge type: "
					+ fee.getChargeMode());
		}
		final Currency currency = fee.getGeneratedTransferType().getCurrency();
		return BigDecimalHelper.round(chargeAmount, currency.getPrecision());
	}

	/**
	 * Unlike resolveAccount, a missing account here fails with a translated validation error
	 * naming the owner and the account type. A non-null owner must be an internal owner because of
	 * the cast.
	 */
	private Account getAndValidateAccount(final AccountOwner owner,
			final AccountType accountType) {
		if (owner == null) {
			return null;
		}
		try {
			return accountService.load((InternalAccountOwner) owner, accountType);
		} catch (final EntityNotFoundException e) {
			final String ownerStr = getFormatter().format(owner);
			final String accountTypeStr = getTranslatedName(accountType);
			final String message = message(BankingKeys.Transfers.ERROR_ACCOUNT_NOT_FOUND, ownerStr, accountTypeStr);
			throw new ValidationException(new ValidationResult(message));
		}
	}

	/**
	 * Returns true if the given transfer type has cycle, meaning there is a fee
	 * generating a transfer type, which have a fee generating the given one,
	 * directly or indirectly
	 */
	private boolean hasCycle(final TransferType transferType, final Set<TransferType> visited) {
		// visited holds only the types on the current path. Each generated type is removed again
		// after its branch, so a type reached by two separate fee paths is not taken as a cycle.
		final List<TransferFee> fees = listAll(transferType);
		// Example: type A has a fee generating B and B has a fee generating A; checking candidate
		// B for original A starts with A visited, reaches A through B's fee and reports a cycle.
		for (final TransferFee fee : fees) {
			final GeneratedTransferType generated = fee.getGeneratedTransferType();
			if (visited.contains(generated)) {
				return true;
			}
			visited.add(generated);
			if (hasCycle(generated, visited)) {
				return true;
			}
			visited.remove(generated);
		}
		return false;
	}

	/**
	 * Returns true if the given fee is applicable to a transfer of the
	 * specified amount, from the given owner to the other one
	 */
	private boolean isApplicable(final TransferFee fee, final BigDecimal amount,
			final InternalAccountOwner fromOwner, final AccountOwner toOwner) {
		if (fee == null || !fee.isEnabled()) {
			return false;
		}
		final BigDecimal lower = fee.getLowerThanAmountValue();
		final BigDecimal higher = fee.getHigherThanAmountValue();

		// Check amount range
		if (higher != null && lower != null) {
			// Bounds are inclusive. Lower 1000 and higher 100 charge amounts from 100 to 1000;
			// lower 100 and higher 1000 charge amounts up to 100 or from 1000 up.
			final int result = BigDecimalHelper.compareTo(lower, higher);
			if (result > 0) {
				// lower greater than higher: the amount must be between both bounds
				if (BigDecimalHelper.compareTo(amount, lower) > 0 || BigDecimalHelper.compareTo(amount, higher) < 0) {
					return false;
				}
			} else if (result < 0) {
				// lower less than higher: the amount must be outside the interval between them
				if (BigDecimalHelper.compareTo(amount, lower) > 0 && BigDecimalHelper.compareTo(amount, higher) < 0) {
					return false;
				}
			} else {
				// equal valued: the range is one point only
				if (BigDecimalHelper.compareTo(amount, lower) != 0) {
					return false;
				}
			}
		} else {
			// With one bound, a higher bound of 50 charges amounts of 50 or more, and a lower
			// bound of 50 charges amounts of 50 or less.
			if (higher != null && BigDecimalHelper.compareTo(amount, higher) < 0) {
				return false;
			}
			if (lower != null && BigDecimalHelper.compareTo(amount, lower) > 0) {
				return false;
			}
		}

		// Check from groups
		if (fromOwner instanceof User && CollectionHelper.isNotEmpty(fee.getFromGroups())) {
			final Group group = ((User) fromOwner).getGroup();
			final Set<Group> groups = groupsHandler.flatten(fee.getFromGroups());
			if (!groups.contains(group)) {
				return false;
			}
		}

		// Check to groups
		if (toOwner instanceof User && CollectionHelper.isNotEmpty(fee.getToGroups())) {
			final Group group = ((User) toOwner).getGroup();
			final Set<Group> groups = groupsHandler.flatten(fee.getToGroups());
			if (!groups.contains(group)) {
				return false;
			}
		}

		// Check if the payer or receiver has a broker
		final TransferFeeSubject payerSubject = fee.getPayer();
		final TransferFeeSubject receiverSubject = fee.getReceiver();
		final User toOwnerBroker = toOwner instanceof User ? ((User) toOwner).getMainBroker() : null;
		final User fromOwnerBroker = fromOwner instanceof User ? ((User) fromOwner).getMainBroker() : null;
		// A broker subject needs the matching side to be a User with a main broker; otherwise the
		// fee is skipped here instead of failing in resolveAccount.
		if (payerSubject == TransferFeeSubject.DESTINATION_BROKER && toOwnerBroker == null
				|| payerSubject == TransferFeeSubject.SOURCE_BROKER && fromOwnerBroker == null
				|| receiverSubject == TransferFeeSubject.DESTINATION_BROKER && toOwnerBroker == null
				|| receiverSubject == TransferFeeSubject.SOURCE_BROKER && fromOwnerBroker == null) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the account corresponding to the given payer or receiver fee side
	 */
	private Account resolveAccount(final TransferFee fee, final boolean from,
			final InternalAccountOwner fromOwner, final AccountOwner toOwner) {
		// The payer subject picks the source account owner and the receiver subject picks the
		// destination owner.
		final TransferFeeSubject subject = from ? fee.getPayer() : fee.getReceiver();
		final InternalAccountOwner owner;
		switch (subject) {
		case SYSTEM:
			owner = SystemAccountOwner.instance();
			break;
		case SOURCE:
			owner = fromOwner;
			break;
		case DESTINATION:
			// A destination owner that is not internal gives a null owner.
			owner = toOwner instanceof InternalAccountOwner ? (InternalAccountOwner) toOwner : null;
			break;
		case FIXED_MEMBER:
			owner = from ? fee.getPayerUser() : fee.getReceiverUser();
			break;
		case SOURCE_BROKER:
			// On the buildTransfer path isApplicable has already required a User source owner with
			// a main broker, so this cast holds there.
			owner = ((User) fromOwner).getMainBroker();
			break;
		case DESTINATION_BROKER:
			owner = toOwner instanceof User ? ((User) toOwner).getMainBroker() : null;
			break;
		default:
			throw new IllegalStateException("Invalid account owner: " + fee.getPayer());
		}
		final GeneratedTransferType generatedTransferType = fee
				.getGeneratedTransferType();
		final AccountType accountType = from ? generatedTransferType
				.getFrom() : generatedTransferType.getTo();
		// A missing account yields null, so buildTransfer skips the fee instead of failing the
		// whole transfer.
		try {
			return accountService.load(owner, accountType);
		} catch (final EntityNotFoundException e) {
			return null;
		}
	}

	/**
	 * Returns the account type nature of a fee subject, considering the given
	 * transfer type
	 */
	private AccountTypeNature subjectNature(final TransferType transferType,
			final TransferFeeSubject subject) {
		if (transferType == null || subject == null) {
			return null;
		}
		switch (subject) {
		case SYSTEM:
			return AccountTypeNature.SYSTEM;
		case SOURCE:
			return transferType.getFrom().getNature();
		case DESTINATION:
			return transferType.getTo().getNature();
		case FIXED_MEMBER:
		case SOURCE_BROKER:
		case DESTINATION_BROKER:
			return AccountTypeNature.USER;
		}
		return null;
	}
}
