/*
 * Polling task that reports open vouchers nearing expiry, using the days-before value from each
 * voucher type's configuration. Vouchers with their own expiration date are handled one by one.
 * Vouchers that use their pack's date are covered by a single representative per pack. nextIds
 * selects a batch of both kinds and process delegates to the voucher service. finish then sets the
 * notified flag on the voucher or on its pack, so neither is selected again.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;

import java.util.Collection;

import org.alnovel.entities.banking.QVoucher;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NotifyVouchersAboutToExpirePollingTask extends EntityBatchPollingTask<Voucher> {

    @Autowired
    private VoucherServiceLocal voucherService;

    public NotifyVouchersAboutToExpirePollingTask() {
        super(Voucher.class);
    }

    @Override
    public String getName() {
        return "NotifyVouchersAboutToExpire";
    }

    @Override
    protected void finish(final Voucher voucher, final Throwable error) throws Throwable {
        // Must match the branch used in nextIds: a custom date flags the voucher, otherwise the
        // pack flag covers every voucher in the pack.
        if (voucher.hasCustomExpirationDate()) {
            voucher.setExpirationNotified(true);
        } else {
            voucher.getPack().setExpirationNotified(true);
        }
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QVoucher v = QVoucher.voucher;
        QVoucher v2 = new QVoucher("v");
        // Negated so that addDays steps back from the expiry: with 5 configured days and expiry on
        // the 20th, selection starts after the 15th.
        NumberExpression<Integer> daysBeforeExpirationToNotify = v.pack().type().configuration().daysBeforeExpirationToNotify.negate();

        // get the representative voucher of each pack
        DBQuery<Long> representativeVoucherId = subQuery(v2).where(v2.pack().eq(v.pack()), v2.expirationDate.isNull(),
                v2.status.in(VoucherStatus.getActuallyOpenStatuses()))
                .select(v2.id.min());

        // Vouchers without their own date use the pack expiration. Only the lowest-id open such voucher
        // in the pack is selected, so one notification goes out per pack.
        BooleanExpression voucherInPackAboutToExpire = v.expirationDate.isNull().and(
                Expressions.currentTimestamp().after(v.pack().expirationDate.addDays(daysBeforeExpirationToNotify))
                        .and(v.pack().expirationNotified.isFalse().or(v.pack().expirationNotified.isNull()))
                        .and(v.id.eq(representativeVoucherId)));

        // A voucher with its own date is selected once its own window has started and its own
        // notified flag is unset.
        BooleanExpression customVoucherAboutToExpire = v.expirationDate.isNotNull().and(
                Expressions.currentTimestamp().after(v.expirationDate.addDays(daysBeforeExpirationToNotify))
                        .and(v.expirationNotified.isFalse().or(v.expirationNotified.isNull())));

        // Types whose configuration has no days-before value are never picked.
        return from(v).where(v.status.in(VoucherStatus.getActuallyOpenStatuses()),
                v.pack().type().configuration().daysBeforeExpirationToNotify.isNotNull(),
                customVoucherAboutToExpire.or(voucherInPackAboutToExpire)).select(v.id)
                .limit(BATCH_SIZE).fetch();
    }

    @Override
    protected void process(final Voucher voucher) throws Throwable {
        voucherService.notifyAboutToExpire(voucher);
    }

}
