/*
 * Guards direct payments by running permission checks through the shared transaction, transfer and
 * account security services before delegating to the local payment service. Perform, preview,
 * receive and previewReceive each get the validated payment type back from the transaction
 * security service and replace the DTO's type with a VO holding only its id. getData loads the
 * entity, lets the transaction and transfer security services adjust the returned data, and trims
 * fees the user may not see.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.banking.PaymentServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.PaymentBarcodeParams;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentEntryVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentQuery;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class PaymentServiceSecurity extends BaseServiceSecurity implements
		PaymentService {

	@Autowired
	private PaymentServiceLocal paymentService;
	@Autowired
	private TransactionServiceSecurity transactionServiceSecurity;
	@Autowired
	private TransferServiceSecurity transferServiceSecurity;
	@Autowired
	private AccountServiceSecurity accountServiceSecurity;

	@Override
	public SerializableInputStream barcode(PaymentBarcodeParams params)
			throws FrameworkException {
		// No check is made here; the parameters go straight to the service.
		return paymentService.barcode(params);
	}

	@Override
	public PaymentData getData(Long id) throws FrameworkException {
		Payment payment = find(Payment.class, id);
		PaymentData data = paymentService.getData(id);
		// Sets the authorization actions on data, which the fee trimming below depends on through
		// isCanAuthorize.
		transactionServiceSecurity.setAuthorizationActions(payment, data);
		TransferFeesPreviewVO fees = data.getFeesOnAuthorization();
		if (fees != null) {
			if (data.isCanAuthorize()) {
				// A fee is dropped only when neither its from nor its to account is visible.
				// Example: with two fees, one paid into a visible account, that fee stays and the
				// preview is kept.
				fees.getFees().removeIf(fee -> !accountServiceSecurity.isVisible(fee.getFrom()) && !accountServiceSecurity.isVisible(fee.getTo()));
				if (fees.getFees().isEmpty()) {
					data.setFeesOnAuthorization(null);
				}
			} else {
				// Users who cannot authorize never see authorization fees.
				data.setFeesOnAuthorization(null);
			}
		}
		if (data.getTransfer() != null) {
			transferServiceSecurity.processTransferData(payment.getTransfer(), data);
		}
		return data;
	}

	@Override
	public PaymentVO perform(PerformPaymentDTO parameters)
			throws FrameworkException, TransferException {
		final PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
		// The DTO then carries the type that was checked, by id only, for the service to use.
		parameters.setType(new TransferTypeVO(paymentType.getId()));
		return paymentService.perform(parameters);
	}

	@Override
	public PaymentPreviewVO preview(PerformPaymentDTO parameters)
			throws FrameworkException {
		final PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
		parameters.setType(new TransferTypeVO(paymentType.getId()));
		return paymentService.preview(parameters);
	}

	@Override
	public PaymentPreviewVO previewReceive(PerformPaymentDTO parameters)
			throws FrameworkException, TransferException {
		final PaymentTransferType paymentType = transactionServiceSecurity.checkReceive(parameters);
		parameters.setType(new TransferTypeVO(paymentType.getId()));
		return paymentService.previewReceive(parameters);
	}

	@Override
	public SerializableInputStream print(Long id) throws FrameworkException,
			ReportExecutionException {
		// The payment is loaded before the report runs; its value is not used.
		find(Payment.class, id);
		return paymentService.print(id);
	}

	@Override
	public PaymentVO receive(PerformPaymentDTO parameters)
			throws FrameworkException, TransferException {
		final PaymentTransferType paymentType = transactionServiceSecurity.checkReceive(parameters);
		parameters.setType(new TransferTypeVO(paymentType.getId()));
		return paymentService.receive(parameters);
	}

	@Override
	public Page<PaymentEntryVO> search(PaymentQuery query)
			throws FrameworkException {
		transactionServiceSecurity.checkQuery(query);
		// Besides the shared query checks, the owner's accounts must be visible and the user
		// filter must pass checkVO.
		accountServiceSecurity.checkViewAccounts(query.getOwner());
		checkVO(User.class, query.getUser());
		return paymentService.search(query);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return null;
	}

}
