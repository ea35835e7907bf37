/*
 * Finds ads whose publication period has ended and whose owner has not yet been told, sends that
 * owner an ad-expired notification, and flags the ad as notified. nextIds returns at most
 * BATCH_SIZE ids per run, process notifies the owner, and finish sets the flag that keeps the ad
 * out of later runs.
 */
package org.alnovel.impl.marketplace;

import java.util.Collection;
import java.util.Date;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class AdExpiredNotificationPollingTask extends EntityBatchPollingTask<BasicAd> {

    public AdExpiredNotificationPollingTask() {
        super(BasicAd.class);
    }

    @Override
    public String getName() {
        return "AdExpiredNotification";
    }

    @Override
    public int getSleepSeconds() {
        // Once a day
        return 86400;
    }

    @Override
    protected void finish(final BasicAd basicAd, final Throwable exception) throws Throwable {
        // The flag is set whatever exception is passed in, so an ad whose notification failed is
        // not picked up again.
        basicAd.setExpirationNotified(true);
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        Date now = DateHelper.now();
        QBasicAd qAd = QBasicAd.basicAd;

        // The end bound is strict, so an ad whose period ends exactly now waits for the next daily
        // run.
        return from(qAd)
                .where(qAd.expirationNotified.isFalse(),
                        qAd.publicationPeriod().end.lt(now)).
                limit(BATCH_SIZE).list(qAd.id);
    }

    @Override
    protected void process(final BasicAd ad) throws Throwable {
        notificationHandler.user(ad.getOwner())
                .marketplaceSeller()
                .adExpired(ad, ad.getName());
    }
}
