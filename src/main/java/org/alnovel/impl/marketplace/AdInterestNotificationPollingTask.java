/*
 * Finds ads that are currently on offer and have not yet triggered interest notifications, then
 * asks the interest service to notify the matching users for each one. After an ad is processed,
 * finish stores a NotifiedAdInterest record for it. The left join in nextIds keeps only ads with
 * no such record, so each ad goes through this at most once. Each run handles at most BATCH_SIZE
 * ads.
 */
package org.alnovel.impl.marketplace;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.NotifiedAdInterest;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.marketplace.QNotifiedAdInterest;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AdInterestNotificationPollingTask extends EntityBatchPollingTask<BasicAd> {

    @Autowired
    private AdInterestServiceLocal adInterestService;

    public AdInterestNotificationPollingTask() {
        super(BasicAd.class);
    }

    @Override
    public String getName() {
        return "AdInterestNotification";
    }

    @Override
    protected void finish(final BasicAd basicAd, final Throwable exception) throws Throwable {
        NotifiedAdInterest notifiedInterest = new NotifiedAdInterest(basicAd);
        // The marker is stored whatever exception is passed in, so a failed ad is not retried.
        rawEntityManagerHandler.persist(notifiedInterest);
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {

        Date now = DateHelper.now();

        QBasicAd qAd = QBasicAd.basicAd;
        QNotifiedAdInterest qNotifiedInterest = QNotifiedAdInterest.notifiedAdInterest;

        // An ad qualifies when it is active, not removed from its owner, and inside its
        // publication period, with both bounds inclusive. It must also be a plain advertisement,
        // or a web shop item that is AVAILABLE, or a QUANTITY item with stock above zero. For
        // example, a QUANTITY web shop item with stockQuantity 0 is skipped, and it stays eligible
        // later if restocked because no marker is written.
        return from(qAd).leftJoin(qAd.notifiedAdInterests, qNotifiedInterest).where(qNotifiedInterest.id.isNull(),
                qAd.status.eq(AdStatus.ACTIVE),
                qAd.removedFromOwner.isFalse(),
                qAd.publicationPeriod().begin.loe(now),
                qAd.publicationPeriod().end.goe(now),
                qAd.discriminator.eq(AdType.ADVERTISEMENT).or(
                        qAd.stockType.eq(AdWebShopStockType.AVAILABLE).or(
                                qAd.stockType.eq(AdWebShopStockType.QUANTITY).and(qAd.stockQuantity.gt(BigDecimal.ZERO))))
                ).
                limit(BATCH_SIZE).list(qAd.id);
    }

    @Override
    protected void process(final BasicAd ad) throws Throwable {
        adInterestService.generateNotification(ad);
    }

}
