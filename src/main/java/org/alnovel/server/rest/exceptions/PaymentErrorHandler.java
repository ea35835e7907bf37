/*
 * Fills a PaymentError in two passes. First a code is chosen from the throwable's exact class, and
 * POS payer failures nest a PosError built by PosErrorHandler. Then, by instanceof checks, the
 * limit that was exceeded is attached: an amount with its currency, or a payment count.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.MaxAmountExceededException;
import org.alnovel.model.banking.MaxAmountPerDayExceededException;
import org.alnovel.model.banking.MaxAmountPerMonthExceededException;
import org.alnovel.model.banking.MaxAmountPerWeekExceededException;
import org.alnovel.model.banking.MaxPaymentsExceededException;
import org.alnovel.model.banking.MaxPaymentsPerDayExceededException;
import org.alnovel.model.banking.MaxPaymentsPerMonthExceededException;
import org.alnovel.model.banking.MaxPaymentsPerWeekExceededException;
import org.alnovel.model.banking.MinTimeBetweenPaymentsException;
import org.alnovel.model.banking.PosPayerException;
import org.alnovel.model.banking.UpperCreditLimitReachedException;
import org.alnovel.server.rest.helpers.AccountsApiHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.PaymentErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentErrorHandler extends BaseErrorHandler<PaymentError> {

	@Autowired
	private ApiHelper apiHelper;
	@Autowired
	private AccountsApiHelper accountsApiHelper;
	@Autowired
	private PosErrorHandler posErrorHandler;

	public PaymentErrorHandler() {
		super(PaymentError.class);
	}

	@Override
	protected void fill(final PaymentError error, final Throwable th) {
		// Stays UNEXPECTED for any class not listed below.
		PaymentErrorCode code = PaymentErrorCode.UNEXPECTED;
		@SuppressWarnings("unchecked")
		final Class<? extends Throwable> type = (Class<? extends Throwable>) th.getClass();
		// These checks compare exact classes with ==, so a subclass of a listed exception keeps
		// the UNEXPECTED code.
		if (type == InsufficientBalanceException.class) {
			code = PaymentErrorCode.INSUFFICIENT_BALANCE;
		} else if (type == MaxAmountPerDayExceededException.class) {
			code = PaymentErrorCode.DAILY_AMOUNT_EXCEEDED;
		} else if (type == MaxAmountPerMonthExceededException.class) {
			code = PaymentErrorCode.MONTHLY_AMOUNT_EXCEEDED;
		} else if (type == MaxAmountPerWeekExceededException.class) {
			code = PaymentErrorCode.WEEKLY_AMOUNT_EXCEEDED;
		} else if (type == MaxPaymentsPerDayExceededException.class) {
			code = PaymentErrorCode.DAILY_PAYMENTS_EXCEEDED;
		} else if (type == MaxPaymentsPerMonthExceededException.class) {
			code = PaymentErrorCode.MONTHLY_PAYMENTS_EXCEEDED;
		} else if (type == MaxPaymentsPerWeekExceededException.class) {
			code = PaymentErrorCode.WEEKLY_PAYMENTS_EXCEEDED;
		} else if (type == MinTimeBetweenPaymentsException.class) {
			code = PaymentErrorCode.TIME_BETWEEN_PAYMENTS_NOT_MET;
		} else if (type == UpperCreditLimitReachedException.class) {
			code = PaymentErrorCode.DESTINATION_UPPER_LIMIT_REACHED;
		} else if (PosPayerException.class.isAssignableFrom(type)) {
			code = PaymentErrorCode.POS;
			// PosErrorHandler picks the nested code, for example PAYER_NOT_IN_CHANNEL. The outer
			// code is just POS.
			error.setPosError(posErrorHandler.getError(th));
		}
		error.setCode(code);
		// This pass uses instanceof and does not depend on the code, so limit details are attached
		// even when the code stayed UNEXPECTED.
		if (th instanceof MaxAmountExceededException) {
			final MaxAmountExceededException maxAmountExc = (MaxAmountExceededException) th;
			// Amount and currency both come from the same getMaxAmount value, so they always
			// describe one limit.
			error.setMaxAmount(apiHelper.getAmount(maxAmountExc.getMaxAmount()));
			error.setCurrency(accountsApiHelper.toCurrency(maxAmountExc.getMaxAmount()));
		} else if (th instanceof MaxPaymentsExceededException) {
			// Only the count is set here, with no currency.
			error.setMaxPayments(((MaxPaymentsExceededException) th).getMaxPayments());
		}
	}

}
