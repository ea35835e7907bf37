/*
 * Fills a BuyVoucherError from an exception raised while buying vouchers: first it picks an error
 * code from the exception's class, then it copies the details that kind of exception carries. The
 * two open-amount limits contribute their maximum and current amounts with a currency, the period
 * limit contributes the amount still allowed and the date buying is allowed again, and transfer
 * failures are delegated to PaymentErrorHandler for a nested payment error. Any other exception
 * gets only the UNEXPECTED code from this method.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException;
import org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException;
import org.alnovel.model.banking.vouchers.BuyingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.server.rest.helpers.AccountsApiHelper;
import org.alnovel.server.rest.model.BuyVoucherError;
import org.alnovel.server.rest.model.BuyVoucherErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BuyVoucherErrorHandler extends BaseErrorHandler<BuyVoucherError>  {

	@Autowired
	private PaymentErrorHandler paymentErrorHandler;
	@Autowired
	private AccountsApiHelper accountsApiHelper;

	public BuyVoucherErrorHandler() {
		super(BuyVoucherError.class);
	}

	@Override
	protected void fill(BuyVoucherError error, Throwable e) {
		// UNEXPECTED stays as the code whenever none of the checks below match.
		BuyVoucherErrorCode code = BuyVoucherErrorCode.UNEXPECTED;
		Class<? extends Throwable> type = e.getClass();
		// The four limit exceptions are matched by exact class, so a subclass of one of them does
		// not get its specific code this way.
		if (type == BuyingMaxAmountReachedForPeriodException.class) {
			code = BuyVoucherErrorCode.MAX_AMOUNT_FOR_PERIOD;
		} else if (type == BuyingMaxOpenAmountException.class) {
			code = BuyVoucherErrorCode.MAX_OPEN_AMOUNT;
		} else if (type == BuyingNotAllowedForUserException.class) {
			code = BuyVoucherErrorCode.NOT_ALLOWED_FOR_USER;
		} else if (type == MaxTotalOpenAmountException.class) {
			code = BuyVoucherErrorCode.MAX_TOTAL_OPEN_AMOUNT;
		} else if (TransferException.class.isAssignableFrom(type)) {
			code = BuyVoucherErrorCode.PAYMENT;
		}
		error.setCode(code);
		// Both open-amount exceptions expose the same two amounts, so they share one branch that
		// only differs in the cast.
		if (e instanceof BuyingMaxOpenAmountException || e instanceof MaxTotalOpenAmountException) {
			CurrencyAmountDTO maxOpenAmount, currentOpenAmount;
			if (e instanceof BuyingMaxOpenAmountException) {
				BuyingMaxOpenAmountException ex = (BuyingMaxOpenAmountException) e;
				maxOpenAmount = ex.getMaxOpenAmount();
				currentOpenAmount = ex.getCurrentOpenAmount();
			} else {
				MaxTotalOpenAmountException ex = (MaxTotalOpenAmountException) e;
				maxOpenAmount = ex.getMaxOpenAmount();
				currentOpenAmount = ex.getCurrentOpenAmount();
			}
			// The currency is taken from the maximum amount, not the current one.
			error.setCurrency(accountsApiHelper.toCurrency(maxOpenAmount));
			// Each amount is copied only when present; a missing amount leaves the field null.
			error.setMaxOpenAmount(maxOpenAmount == null ? null : maxOpenAmount.getAmount());
			error.setCurrentOpenAmount(currentOpenAmount == null ? null : currentOpenAmount.getAmount());
		} else if (e instanceof BuyingMaxAmountReachedForPeriodException) {
			BuyingMaxAmountReachedForPeriodException ex = (BuyingMaxAmountReachedForPeriodException) e;
			CurrencyAmountDTO left = ex.getAmountLeftForBuying();
			// Currency and remaining amount are set only when the exception gives an amount left,
			// while the date allowed again is copied in every case.
			if (left != null) {
				error.setCurrency(accountsApiHelper.toCurrency(left));
				error.setAmountLeftForBuying(left.getAmount());
			}
			error.setDateAllowedAgain(ex.getDateAllowedAgain());
		} else if (e instanceof TransferException) {
			error.setPaymentError(paymentErrorHandler.getError(e));
		}
	}
}
