/*
 * Polling task that warns administrators once per voucher type when its buy-until date is near.
 * nextIds picks a batch of types not yet flagged as notified, and process sends the admin
 * notification with the buy-until date. finish then sets the flag, so the type drops out of later
 * batches.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.Expressions;

import java.util.Collection;

import org.alnovel.entities.banking.QVoucherType;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.impl.utils.notifications.AdminNotificationsHandler;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This task notifies administrators about voucher types whose buying period is about to expire
 * 
 */
@Component
public class NotifyVoucherBuyingAboutToExpirePollingTask extends EntityBatchPollingTask<VoucherType> {

    /**
     * This is the window in days: with a buy-until date on the 20th, the type is selected once the
     * current time passes the 13th.
     */
    private static final int DAYS_BEFORE = 7;

    @Autowired
    private AdminNotificationsHandler adminNotificationsHandler;

    public NotifyVoucherBuyingAboutToExpirePollingTask() {
        super(VoucherType.class);
    }

    @Override
    public String getName() {
        return "NotifyVoucherBuyingAboutToExpire";
    }

    @Override
    protected void finish(VoucherType pack, Throwable error) throws Throwable {
        // Runs whether or not an error was passed in, so every type handed to process is marked.
        pack.setBuyUntilDateExpirationNotified(true);
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QVoucherType t = QVoucherType.voucherType;
        return from(t)
                .where(t.buyUntilDateExpirationNotified.isFalse().or(t.buyUntilDateExpirationNotified.isNull()),
                        t.buyUntilDate.addDays(-DAYS_BEFORE).lt(Expressions.currentTimestamp()))
                .select(t.id).limit(BATCH_SIZE).fetch();
    }

    @Override
    protected void process(VoucherType type) throws Throwable {
        adminNotificationsHandler.voucherBuyingAboutToExpire(type, type.getBuyUntilDate());
    }

}
