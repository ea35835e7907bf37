/*
 * Background batch task that sends queued PendingMail entities. Each batch fetches up to
 * BATCH_SIZE pending ids and hands each entity to the mail handler for immediate sending. finish
 * then removes the entity whatever error it is given, and send failures produce no error log.
 */
package org.alnovel.impl.messaging;

import java.util.Collection;

import org.alnovel.entities.messaging.PendingMail;
import org.alnovel.entities.messaging.QPendingMail;
import org.alnovel.impl.utils.notifications.MailHandlerImplementor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MailProcessingPollingTask extends EntityBatchPollingTask<PendingMail> {

    @Autowired
    private MailHandlerImplementor mailHandler;

    public MailProcessingPollingTask() {
        super(PendingMail.class);
    }

    @Override
    public String getName() {
        return "MailProcessing";
    }

    @Override
    public int getSleepSeconds() {
        // 3600 seconds, one hour between runs.
        return 60 * 60;
    }

    @Override
    protected void finish(PendingMail entity, Throwable error) throws Throwable {
        // The error is ignored, so a mail whose sending failed is removed too and never retried.
        remove(entity);
    }

    @Override
    protected void generateErrorLog(Long networkId, Throwable error) {
        // Failures while sending pending mails are not logged
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QPendingMail pe = QPendingMail.pendingMail;
        // No ordering is applied, so the database decides which pending mails make up each batch.
        return ((DBQuery<PendingMail>) from(pe).limit(BATCH_SIZE)).list(pe.id);
    }

    @Override
    protected void process(PendingMail entity) throws Throwable {
        mailHandler.sendNow(entity);
    }
}
