/*
 * Background task that expires vouchers still in an actually open status once their expiration
 * date has passed. A voucher's own expiration date is used, or its pack's date when the voucher
 * has none. nextIds picks up to BATCH_SIZE ids per round, process hands each voucher to the
 * voucher service, and finish then sets the status to EXPIRED if it is still open.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.Expressions;

import java.util.Collection;

import org.alnovel.entities.banking.QVoucher;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Expires vouchers, when they reach their expiration date
 */
@Component
public class ExpireVouchersPollingTask extends EntityBatchPollingTask<Voucher> {

    @Autowired
    private VoucherServiceLocal voucherService;

    public ExpireVouchersPollingTask() {
        super(Voucher.class);
    }

    @Override
    public int getInitialSleepSeconds() {
        // Zero asks for no initial delay before the first run.
        return 0;
    }

    @Override
    public String getName() {
        return "ExpireVouchers";
    }

    @Override
    protected void finish(final Voucher voucher, final Throwable error) throws Throwable {
        // If the voucher is still open, expire it for real
        if (voucher.getStatus().isActuallyOpen()) {
            voucher.setStatus(VoucherStatus.EXPIRED);
        }
    }
    
    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QVoucher v = QVoucher.voucher;
        // The two where arguments are combined with AND. A voucher's own expiration date takes
        // precedence, and the pack's date applies only when the voucher has none; both are
        // compared with the database clock.
        return from(v)
            .where(v.status.in(VoucherStatus.getActuallyOpenStatuses()),
                        v.expirationDate.isNotNull()
                            .and(v.expirationDate.lt(Expressions.currentTimestamp()))
                    .or(
                            v.expirationDate.isNull()
                            .and(v.pack().expirationDate.lt(Expressions.currentTimestamp()))
                   ))
            .limit(BATCH_SIZE)
            .list(v.id);
    }
    
    @Override
    protected void process(final Voucher voucher) throws Throwable {
        voucherService.expire(voucher);
    }
}
