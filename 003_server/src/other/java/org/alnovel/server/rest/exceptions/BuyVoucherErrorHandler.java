/*
 * Turns a failed voucher purchase into a BuyVoucherError for the REST layer.
 * BaseErrorHandler.getError builds the base error from the throwable, then calls fill here. fill
 * first picks an error code from the exception class, then copies amount limits, the date buying
 * is allowed again, or a nested payment error, depending on the exception. Payment failures go to
 * the injected PaymentErrorHandler, and currencies are resolved through AccountsApiHelper.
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
public class BuyVoucherErrorHandler extends BaseErrorHandler<BuyVoucherError> {

    @Autowired
    private PaymentErrorHandler paymentErrorHandler;
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    public BuyVoucherErrorHandler() {
        super(BuyVoucherError.class);
    }

    @Override
    protected void fill(final BuyVoucherError error, final Throwable th) {
        // Any throwable not matched below keeps UNEXPECTED as its code.
        BuyVoucherErrorCode code = BuyVoucherErrorCode.UNEXPECTED;
        final Class<? extends Throwable> type = th.getClass();
        // The four limit exceptions are matched by exact class, so a subclass of one of them is
        // not mapped to its code here; TransferException alone is matched together with its
        // subclasses, giving PAYMENT for any transfer failure.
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
        CurrencyAmountDTO maxOpenAmount, currentOpenAmount;
        // Both open-amount exceptions expose the same two getters, so one branch fills the error
        // for either, taking the currency from the maximum amount.
        if (th instanceof BuyingMaxOpenAmountException || th instanceof MaxTotalOpenAmountException) {
            if (th instanceof BuyingMaxOpenAmountException) {
                final BuyingMaxOpenAmountException ex = (BuyingMaxOpenAmountException) th;
                maxOpenAmount = ex.getMaxOpenAmount();
                currentOpenAmount = ex.getCurrentOpenAmount();
            } else {
                final MaxTotalOpenAmountException ex = (MaxTotalOpenAmountException) th;
                maxOpenAmount = ex.getMaxOpenAmount();
                currentOpenAmount = ex.getCurrentOpenAmount();
            }
            error.setCurrency(this.accountsApiHelper.toCurrency(maxOpenAmount));
            // A missing amount leaves the field null rather than failing on getAmount.
            error.setMaxOpenAmount(maxOpenAmount == null ? null : maxOpenAmount.getAmount());
            error.setCurrentOpenAmount(currentOpenAmount == null ? null : currentOpenAmount.getAmount());
        } else if (th instanceof BuyingMaxAmountReachedForPeriodException) {
            final BuyingMaxAmountReachedForPeriodException ex = (BuyingMaxAmountReachedForPeriodException) th;
            final CurrencyAmountDTO left = ex.getAmountLeftForBuying();
            // With no amount left, currency and amount left stay unset, but the date allowed again
            // is still copied.
            if (left != null) {
                error.setCurrency(this.accountsApiHelper.toCurrency(left));
                error.setAmountLeftForBuying(left.getAmount());
            }
            error.setDateAllowedAgain(ex.getDateAllowedAgain());
        } else if (th instanceof TransferException) {
            // The nested payment error is built by PaymentErrorHandler from the same throwable, so
            // its code and details follow that handler's rules.
            error.setPaymentError(this.paymentErrorHandler.getError(th));
        }
    }
}
