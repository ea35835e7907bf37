/*
 * Builds a RedeemVoucherError from a voucher redeeming failure in two passes. First it picks a
 * code, and after that it fills the details that fit the exception. A transfer failure is passed
 * on to the injected payment error handler, and its result is nested as the payment error. Only
 * the not-allowed-today case keeps its allowed-days list.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException;
import org.alnovel.model.banking.vouchers.RedeemingUserBlockedException;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.VouchersApiHelper;
import org.alnovel.server.rest.model.RedeemVoucherError;
import org.alnovel.server.rest.model.RedeemVoucherErrorCode;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RedeemVoucherErrorHandler extends BaseErrorHandler<RedeemVoucherError> {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private VouchersApiHelper vouchersApiHelper;
    @Autowired
    private PaymentErrorHandler paymentErrorHandler;

    public RedeemVoucherErrorHandler() {
        super(RedeemVoucherError.class);
    }

    @Override
    protected void fill(final RedeemVoucherError error, final Throwable exception) {
        // UNEXPECTED is the fallback when no branch matches.
        RedeemVoucherErrorCode code = RedeemVoucherErrorCode.UNEXPECTED;
        // The five redeeming exceptions are matched by exact class, so a subclass of any of them
        // keeps UNEXPECTED.
        final Class<? extends Throwable> type = exception.getClass();
        if (type == RedeemingNotAllowedForVoucherException.class) {
            code = RedeemVoucherErrorCode.NOT_ALLOWED_FOR_VOUCHER;
        } else if (type == RedeemingNotAllowedForUserException.class) {
            code = RedeemVoucherErrorCode.NOT_ALLOWED_FOR_USER;
        } else if (type == RedeemingNotAllowedTodayException.class) {
            code = RedeemVoucherErrorCode.NOT_ALLOWED_TODAY;
        } else if (type == RedeemingNotAllowedYetException.class) {
            code = RedeemVoucherErrorCode.NOT_ALLOWED_YET;
        } else if (type == RedeemingUserBlockedException.class) {
            code = RedeemVoucherErrorCode.USER_BLOCKED;
        } else if (TransferException.class.isAssignableFrom(type)) {
            code = RedeemVoucherErrorCode.PAYMENT;
        }
        error.setCode(code);
        // Details are chosen with instanceof, which also matches subclasses, and at most one
        // branch runs.
        if (exception instanceof RedeemingNotAllowedForVoucherException) {
            final RedeemingNotAllowedForVoucherException rfv = (RedeemingNotAllowedForVoucherException) exception;
            error.setVoucherStatus(vouchersApiHelper.toVoucherStatusEnum(rfv.getStatus()));
        } else if (exception instanceof RedeemingNotAllowedTodayException) {
            final RedeemingNotAllowedTodayException rft = (RedeemingNotAllowedTodayException) exception;
            // A null allowed-days collection becomes empty, so no days are added. Each day is
            // converted to the REST week-day enum and appended to the list the error already
            // holds.
            CollectionHelper.orEmpty(rft.getAllowedDays()).stream().map(apiHelper::toWeekDayEnum)
                    .forEach(error.getAllowedDays()::add);
        } else if (exception instanceof RedeemingNotAllowedYetException) {
            final RedeemingNotAllowedYetException rfy = (RedeemingNotAllowedYetException) exception;
            error.setRedeemAfterDate(rfy.getRedeemAfterDate());
        } else if (exception instanceof TransferException) {
            // The payment handler builds its own error from the same exception, and it is nested
            // here.
            error.setPaymentError(paymentErrorHandler.getError(exception));
        }
        // Clear the allowed days except when it's a RedeemingNotAllowedTodayException
        if (!(exception instanceof RedeemingNotAllowedTodayException)) {
            // Setting null instead of leaving an empty list means the other error kinds carry no
            // allowed-days value at all.
            error.setAllowedDays(null);
        }
    }
}
