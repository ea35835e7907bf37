/*
 * Imports payments line by line. Each imported line is rebuilt into a PerformPaymentDTO by
 * convertToDTO. Validation passes that DTO to transactionService.check and then
 * paymentService.preview. Processing runs the same check and then paymentService.importPayment,
 * returning the new payment's id. The validate and process calls each convert the line again, and
 * the two calls share no state beyond the injected services and the inherited helpers.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.PaymentImportedFile;
import org.alnovel.impl.banking.PaymentServiceLocal;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.imports.BankingImportedFileDTO;
import org.alnovel.model.system.imports.BankingImportedFileData;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.PaymentImportedFileDTO;
import org.alnovel.model.system.imports.PaymentImportedFileData;
import org.alnovel.model.system.imports.TransactionImportField;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentImportHandlerImpl extends BankingImportHandlerImpl<PaymentImportedFile> {

	/**
	 * Used to preview a payment during validation and to create it during processing.
	 */
	@Autowired
	private PaymentServiceLocal paymentService;

	@Override
	public BankingImportedFileData getData(final PaymentImportedFile importedFile) {
		final PaymentImportedFileData data = new PaymentImportedFileData();
		// The entity is converted into a PaymentImportedFileDTO and wrapped in the data holder
		// handed back to the caller.
		data.setDto(conversionHandler.convert(PaymentImportedFileDTO.class, importedFile));
		return data;
	}

	@Override
	public Class<PaymentImportedFile> getEntityClass() {
		return PaymentImportedFile.class;
	}

	@Override
	public List<ImportField> getSearchImportedLineFields() {
		// The fields offered to search imported lines are from, to and type, in that order.
		final List<ImportField> fields = new ArrayList<ImportField>();
		fields.add(TransactionImportField.FROM);
		fields.add(TransactionImportField.TO);
		fields.add(TransactionImportField.TYPE);
		return fields;
	}

	@Override
	public PaymentImportedFile newEntity(final BankingImportedFileDTO dto) {
		// The dto argument is not read, so the new entity starts empty.
		return new PaymentImportedFile();
	}

	@Override
	public Long processImportedLine(final ImportedLine importedLine, final Object processContext) {
		// The check runs before importPayment, so a line that fails it throws before any payment
		// is created.
		final PerformPaymentDTO dto = convertToDTO(importedLine);
		// Check that the user can perform this payment
		transactionService.check(dto);
		return paymentService.importPayment(dto).getId();
	}

	@Override
	public void validateImportedLine(final ImportedLine importedLine, final Object context) throws ValidationException {
		final PerformPaymentDTO dto = convertToDTO(importedLine);
		// Check that the user can perform this payment
		transactionService.check(dto);
		// Neither result is kept. Validation is only whatever the check and preview calls throw.
		paymentService.preview(dto);
	}

	private PerformPaymentDTO convertToDTO(final ImportedLine importedLine) {
		final PerformPaymentDTO dto = new PerformPaymentDTO();
		// The ignoreMinTimeBetweenPayments attribute is set on every DTO built from an imported
		// line.
		dto.setAttribute("ignoreMinTimeBetweenPayments", true);

		final InternalAccountOwner from = parseAccountOwner(importedLine.getValue(TransactionImportField.FROM));
		final InternalAccountOwner to = parseAccountOwner(importedLine.getValue(TransactionImportField.TO));

		final String fromName = importedLine.getValue(TransactionImportField.FROM_NAME);
		final String toName = importedLine.getValue(TransactionImportField.TO_NAME);
		final TransferType transferType = parseTransferType(importedLine.getValue(TransactionImportField.TYPE));
		// Amount parsing needs the transfer type's currency. A line whose type does not parse
		// therefore gets neither a type nor an amount on the DTO.
		if (transferType != null) {
			dto.setType(new TransferTypeVO(transferType.getId()));
			final String amount = importedLine.getValue(TransactionImportField.AMOUNT);
			final CurrencyAmountDTO parsedAmount = parseAmount(amount, transferType.getCurrency());
			// An amount that does not parse, giving null, leaves the DTO's amount unset instead of
			// failing here.
			if (parsedAmount != null) {
				dto.setAmount(parsedAmount.getAmount());
			}
		}
		dto.setFrom(from);
		dto.setTo(to);
		dto.setDescription(importedLine.getValue(TransactionImportField.DESCRIPTION));
		dto.setFromName(fromName);
		dto.setToName(toName);

		// Custom field values from the line are copied onto the DTO after all the standard fields.
		setCustomFieldValues(importedLine, dto);
		return dto;
	}

}
