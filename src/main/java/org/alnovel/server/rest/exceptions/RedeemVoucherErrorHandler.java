/*
 * Turns a voucher redeem failure into a RedeemVoucherError by setting an error code and, for some
 * failures, detail fields. The framework gives fill the error object and the throwable. The code
 * is picked by exact exception class. A second, instanceof-based pass copies the details: the
 * voucher status, the allowed week days or the redeem-after date. Both mappings use the injected
 * helpers. Allowed days are then cleared for every failure except the not-allowed-today one.
 */
package org.alnovel.server.rest.exceptions;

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

/**
 * Handles error for redeem a voucher
 */
@Component
public class RedeemVoucherErrorHandler extends BaseErrorHandler<RedeemVoucherError> {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private VouchersApiHelper vouchersApiHelper;

    public RedeemVoucherErrorHandler() {
        super(RedeemVoucherError.class);
    }

    @Override
    protected void fill(final RedeemVoucherError error, final Throwable th) {
        // UNEXPECTED stays when no class matches exactly; because == is used, a subclass of any
        // listed exception also keeps UNEXPECTED here.
        RedeemVoucherErrorCode code = RedeemVoucherErrorCode.UNEXPECTED;
        Class<? extends Throwable> type = th.getClass();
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
        }
        error.setCode(code);
        // Detail fields use instanceof, so a subclass still gets its details even though its code
        // stayed UNEXPECTED above.
        if (th instanceof RedeemingNotAllowedForVoucherException) {
            final RedeemingNotAllowedForVoucherException ex = (RedeemingNotAllowedForVoucherException) th;
            error.setVoucherStatus(vouchersApiHelper.toVoucherStatusEnum(ex.getStatus()));
        } else if (th instanceof RedeemingNotAllowedTodayException) {
            final RedeemingNotAllowedTodayException ex = (RedeemingNotAllowedTodayException) th;
            // A null allowed-days collection is treated as empty. Each day is converted to the
            // REST week-day enum and appended to the list the error object already holds.
            CollectionHelper.orEmpty(ex.getAllowedDays()).stream().map(day -> apiHelper.toWeekDayEnum(day)).forEach(weekDayEnum -> error.getAllowedDays().add(weekDayEnum));
        } else if (th instanceof RedeemingNotAllowedYetException) {
            final RedeemingNotAllowedYetException ex = (RedeemingNotAllowedYetException) th;
            error.setRedeemAfterDate(ex.getRedeemAfterDate());
        }
        // Any other throwable leaves allowed days null instead of an empty list, so the field only
        // appears for the not-allowed-today case.
        if (!(th instanceof RedeemingNotAllowedTodayException)) {
            error.setAllowedDays(null);
        }
    }
}
