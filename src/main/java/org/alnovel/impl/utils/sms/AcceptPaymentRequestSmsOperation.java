/*
 * Handles an inbound SMS that accepts a payment request identified by its SMS code. The parameter
 * count is checked first. doExecute then looks the request up for the phone's user and accepts it
 * through the security-annotated service. Any transfer failure goes to PaymentSmsOperation. The
 * reply carries the payer's available balance in the request's source account type.
 * getHelpComponents lists the expected parameters: the access password's name when one is
 * required, then the request number.
 */
package org.alnovel.impl.utils.sms;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.system.WithPasswordSmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.PaymentRequestServiceLocal;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.security.Security;
import org.alnovel.services.banking.PaymentRequestService;
import org.alnovel.utils.CollectionHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Executes an Accept payment request SMS operation configuration
 */
public class AcceptPaymentRequestSmsOperation extends BaseSmsOperation {

	private static final Logger LOG = LoggerFactory.getLogger(AcceptPaymentRequestSmsOperation.class);

	/**
	 * Acceptance goes through this security-annotated service, while lookup by SMS code uses the
	 * local service below.
	 */
	@Autowired
	@Security
	private PaymentRequestService paymentRequestService;
	@Autowired
	private PaymentRequestServiceLocal paymentRequestServiceLocal;
	@Autowired
	private AccountServiceLocal accountService;

	@Override
	protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
		final WithPasswordSmsOperationConfiguration configuration = (WithPasswordSmsOperationConfiguration) operationConfiguration;
		final boolean isUsePassword = configuration.isUsePassword();

		// With a password, the SMS carries the password plus the request number; without one, only
		// the number. Extra parameters are not rejected here.
		final int expectedCount = isUsePassword ? 2 : 1;
		if (CollectionHelper.size(parameters) < expectedCount) {
			throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey(), expectedCount, expectedCount);
		}
	}

	@Override
	protected void doExecute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms, final SmsParameterProcessor processor) throws SmsOperationException {
		LOG.debug(String.format("Executing SMS Accept payment request operation (user: %1$s, sms: %2$s)", phone.getUser().getUsername(), sms));

		final AcceptPaymentRequestDTO params = new AcceptPaymentRequestDTO();

		final String smsCode = processor.nextString(MessagingKeys.Notifications.SMS_ACCEPT_PAYMENT_REQUEST_PARAMETER_REQUEST_NUMBER);
		// The code is looked up only among requests for the phone's user; an unknown code ends the
		// operation with a validation error quoting the code.
		final PaymentRequest pr = paymentRequestServiceLocal.getBySmsCode(smsCode, phone.getUser().getUser());

		if (pr == null) {
			String message = message(BankingKeys.Transactions.PAYMENT_REQUEST_SMS_CODE_NOT_FOUND, smsCode);
			throw new ValidationException(message);
		}

		params.setPaymentRequest(new PaymentRequestVO(pr.getId()));

		// The request's type is cast to a payment transfer type, whose source account type and
		// currency drive the reply.
		final PaymentTransferType paymentType = (PaymentTransferType) pr.getType();
		PaymentRequestVO response = null;
		final FormatterImpl formatter = getFormatter();
		try {
			response = paymentRequestService.accept(params);
		} catch (final TransferException e) {
			// On a transfer failure, the request's paying owner and amount are passed to the
			// shared payment handler for error reporting.
			final AccountOwner accountOwner = pr.getFromOwner();
			final BigDecimal paymentAmount = pr.getCurrencyAmount().getAmount();
			PaymentSmsOperation.handleTransferException(accountOwner, paymentAmount, e, formatter, paymentType);
		}

		final AccountType accountType = paymentType.getFrom();
		// The balance reported back is for the phone user's account of the payment's source type,
		// read after the acceptance call.
		final Account account = accountService.load(phone.getUser(), accountType);
		final BigDecimal availableBalance = accountService.getAvailableBalance(account, null);

		final boolean isTransactionNumberEnabled = paymentType.getCurrency().isTransactionNumberEnabled();

		// Parameter order for both reply templates: payment type, short owner name, amount,
		// available balance, then the transaction number text. That last one is an empty string
		// when the currency has transaction numbers disabled.
		final Object[] responseParams = new Object[] { paymentType, formatShort(response.getFromOwner()), response.getCurrencyAmount(), new CurrencyAmount(paymentType.getCurrency(), availableBalance), isTransactionNumberEnabled
				? message(MessagingKeys.Notifications.TRANSACTION_NUMBER, response.getTransactionNumber())
				: "" };
		// A transaction still awaiting authorization gets a distinct reply instead of the success
		// message.
		if (response.getTransaction().getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
			sendResponse(phone, message(MessagingKeys.Notifications.SMS_ACCEPT_PAYMENT_REQUEST_RESPONSE_PENDING_AUTHORIZATION, responseParams));
		} else {
			sendResponse(phone, message(MessagingKeys.Notifications.SMS_ACCEPT_PAYMENT_REQUEST_RESPONSE_SUCCESSFULLY, responseParams));
		}
	}

	@Override
	protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
		final WithPasswordSmsOperationConfiguration configuration = (WithPasswordSmsOperationConfiguration) operationConfiguration;

		final List<String> components = new ArrayList<String>();
		// Help lists the access password's translated name only when the operation requires one,
		// ahead of the request number label.
		if (configuration.isUsePassword()) {
			final PasswordType accessPassword = operationConfiguration.getChannelConfiguration().getAccessPassword();
			components.add(dataTranslationHandler.getName(accessPassword));
		}
		components.add(message(MessagingKeys.Notifications.SMS_ACCEPT_PAYMENT_REQUEST_PARAMETER_REQUEST_NUMBER));
		return components;
	}

}
