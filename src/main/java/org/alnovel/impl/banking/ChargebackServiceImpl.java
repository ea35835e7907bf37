/*
 * Charges back a manual transfer by creating a Chargeback transaction that moves the same amount
 * between the same two accounts in the opposite direction. chargeback checks the confirmation
 * password, converts the requested transfer to an entity and re-runs canChargeback. It then fires
 * the validation extension points, and createChargeback builds and persists the transaction and
 * its chargeback transfer. Finally it fires the saved extension points with the new chargeback
 * attached. getData loads a stored chargeback and lets the transaction service fill its data
 * object.
 */
package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.Date;

import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.ManualTransferType;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ChargebackData;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChargebackServiceImpl extends BaseServiceImpl implements
		ChargebackServiceLocal {

	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private TransferServiceLocal transferService;
	@Autowired
	private TransactionServiceLocal transactionService;
	@Autowired
	private PasswordHandler passwordHandler;
	@Autowired
	private ExtensionPointServiceLocal extensionPointService;

	@Override
	public boolean canChargeback(Transfer transfer) {
		// The first three checks reject child transfers, transfers that are themselves chargebacks
		// and transfers already charged back, so a transfer can be reversed at most once and
		// chargebacks are never chained.
		if (transfer.getParent() != null) {
			return false;
		} else if (transfer instanceof ChargebackTransfer) {
			return false;
		} else if (transfer.getChargedBackBy() != null) {
			return false;
		}
		TransferType transferType = transfer.getType();
		// Only manual transfer types can be charged back; every other type falls through to the
		// final false.
		if (transferType instanceof ManualTransferType) {
			// Check, if this transfer can be charged back
			TimeInterval maxTime = ((ManualTransferType) transferType)
					.getMaxChargebackTime();
			if (maxTime != null) {
				// The deadline is the transfer date plus the type's maximum interval, e.g. a
				// transfer made on day 1 with a 30-day interval is eligible until day 31. A null
				// interval means there is no time limit.
				Date maxDate = DateHelper.add(transfer.getDate(), maxTime);
				if (maxDate.before(new Date())) {
					return false;
				}
			}
			// Check if current user can charge back
			if (transfer.isFromUser()
					&& !isRelatedToUser((User) transfer.getFromOwner())) {
				return false;
			}
			// Check if both accounts are active
			try {
				// Both accounts must be active because the chargeback moves money between them
				// again. The IllegalActionException from checkActive is turned into false instead
				// of being thrown.
				accountService.checkActive(transfer.getFrom());
				accountService.checkActive(transfer.getTo());
			} catch (IllegalActionException e) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public Long chargeback(TransferActionDTO params) throws FrameworkException,
			TransferException {
		// The password is checked before the transfer is loaded, so a wrong confirmation fails
		// before any eligibility work is done.
		passwordHandler.checkConfirmationPassword(params
				.getConfirmationPassword());
		Transfer transfer = conversionHandler.convert(Transfer.class, params
				.getTransfer());
		// Eligibility is checked again on the loaded entity, so a request for an ineligible
		// transfer fails with IllegalActionException before any extension point runs.
		if (!canChargeback(transfer)) {
			throw new IllegalActionException();
		}

		// Get the extension points
		ExtensionPointAccessor extensionPoints = extensionPointService
				.newAccessor(TransferExtensionPointEvent.CHARGEBACK,
						new ExtensionPointFilter(transfer.getType()))
				.attribute("transfer", transfer);
		// Fire validation
		extensionPoints.fireValidated();

		// Validation listeners run before anything is created. The saved listeners run only after
		// the chargeback is persisted, and they also receive the chargeback.
		Chargeback chargeback = createChargeback(transfer);

		// Pass the created chargeback into the extension point
		extensionPoints.attribute("chargeback", chargeback).fireSaved();
		return chargeback.getId();
	}

	@Override
	public ChargebackData getData(Long id) throws FrameworkException {
		Chargeback chargeback = find(Chargeback.class, id);
		ChargebackData data = new ChargebackData();
		transactionService.fill(chargeback, data);
		return data;
	}

	@Override
	protected void registerNetworkMappings(
			NetworkPathRegistry networkPathRegistry) {
	}

	/**
	 * Builds the reversed transaction from the original transfer, links it to that transfer and
	 * persists it. The chargeback transfer is inserted only after the persist, so it refers to a
	 * stored chargeback.
	 */
	private Chargeback createChargeback(Transfer transfer)
			throws TransferException {
		String originalDescription = transferService.getDescription(transfer);
		String description = message(
				BankingKeys.Transactions.CHARGEBACK_DESCRIPTION,
				originalDescription);
		Chargeback chargeback = new Chargeback();
		String fromName = null;
		String toName = null;

		Transaction originalTransaction = transfer.getTransaction();
		// A transfer without a transaction gives null from/to names and no copied custom values.
		// The names keep their original meaning here, and the fill call below swaps them together
		// with the owners.
		if (originalTransaction != null) {
			fromName = originalTransaction.getFromName();
			toName = originalTransaction.getToName();
			for (TransactionCustomFieldValue fieldValue : CollectionHelper
					.orEmpty(originalTransaction.getCustomValues())) {
				TransactionCustomField field = fieldValue.getField();
				// Create a new Transaction Custom Field on the chargeback
				TransactionCustomFieldValue newFieldValue = new TransactionCustomFieldValue();
				// Each copy is owned by the chargeback, so the original transaction's values are
				// left as they are.
				newFieldValue.setOwner(chargeback);
				newFieldValue.setField(field);
				Object value = customFieldValueHandler
						.getValue(field, fieldValue, false);
				// Null values and collections of size 0 are not copied, so the chargeback only
				// carries fields that had a value.
				if (value != null) {
					if (!(value instanceof Collection) || ((Collection) value).size() > 0) {
						CustomFieldHelper.setCustomFieldValue((ICustomFieldValue) newFieldValue, value);
						chargeback.getCustomValues().add(newFieldValue);
					}
				}
			}
		}

		// The chargeback goes in the opposite direction of the original transfer
		transactionService.fill(chargeback, transfer.getType(), null,
				accountHandler.locate(transfer.getToOwner()),
				accountHandler.locate(transfer.getFromOwner()), toName,
				fromName, transfer.getAmount(), description, null);

		chargeback.setOriginal(transfer);

		transactionService.persist(chargeback);
		transferService.insertChargebackTransfer(chargeback, transfer);
		return chargeback;
	}

}
