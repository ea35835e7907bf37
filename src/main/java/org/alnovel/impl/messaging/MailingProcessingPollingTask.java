/*
 * A background batch task that delivers queued mailings, one Mailing row per user. nextIds picks
 * up to BATCH_SIZE ids whose processedAt is still null, and process sends each one by email or SMS
 * depending on its list's type, recording sent and failed counts on the row. finish ignores its
 * error argument and always stamps processedAt, so a row that has been stamped is not selected
 * again. MailingListServiceImpl wakes this task after inserting mailings and later sums the
 * recorded counts.
 */
package org.alnovel.impl.messaging;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.messaging.Mailing;
import org.alnovel.entities.messaging.MailingList;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.messaging.QMailing;
import org.alnovel.entities.users.User;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.notifications.MailContent;
import org.alnovel.impl.utils.notifications.MailHandlerImplementor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MailingProcessingPollingTask extends EntityBatchPollingTask<Mailing> {

    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private OutboundSmsHandler smsHandler;
    @Autowired
    private MailHandlerImplementor mailHandler;

    public MailingProcessingPollingTask() {
        // Passes the entity type to the batch base class, which works on Mailing ids.
        super(Mailing.class);
    }

    @Override
    public String getName() {
        return "MailingProcessing";
    }

    @Override
    protected void finish(Mailing mailing, Throwable error) throws Throwable {
        mailing.setProcessedAt(Calendar.getInstance().getTime());
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QMailing m = QMailing.mailing;
        // Only unprocessed rows are selected, with no ordering; the batch size bounds each run.
        return from(m).where(m.processedAt.isNull()).limit(BATCH_SIZE).list(m.id);
    }

    @Override
    protected void process(Mailing mailing) throws Throwable {
        switch (mailing.getMailingList().getType()) {
            case SMS:
                mailingBySms(mailing);
                break;
            case EMAIL:
                mailingByEmail(mailing);
                break;
            default:
                // Only reached if a mailing list type other than SMS or EMAIL exists.
                throw new IllegalArgumentException("Unknown mailing list type: " + mailing.getMailingList().getType());
        }
    }

    private void mailingByEmail(Mailing mailing) {
        User user = mailing.getUser();
        MailingList mailingList = mailing.getMailingList();
        final String subject = mailingList.getSubject();
        final String body = mailingList.getBody();
        try {
            // The content is built through a supplier, and the body's tags are replaced as URLs
            // using the recipient's own configuration. Any exception is caught, so one failed
            // email marks this row as 1 failed instead of aborting the batch.
            mailHandler.send(null, user, () -> new MailContent(subject, richTextHandler.replaceTagsByUrls(body, configurationHandler.getAccessor(user))));
            mailing.setTotalSent(1);
        } catch (Throwable e) {
            mailing.setTotalFailed(1);
        }

    }

    private void mailingBySms(Mailing mailing) {
        MailingList mailingList = mailing.getMailingList();
        String body = mailingList.getBody();
        User user = mailing.getUser();
        // One send can yield several outbound messages. For example, 3 results with 2 SUCCESS give
        // sent 2 and failed 1; an empty result counts as a single failure.
        List<OutboundSms> outboundSms = smsHandler.send(user, body, OutboundSmsType.MAILING);
        if (CollectionHelper.isNotEmpty(outboundSms)) {
            int failed = 0;
            int sent = 0;
            for (OutboundSms sms : outboundSms) {
                if (sms.getStatus() == OutboundSmsStatus.SUCCESS) {
                    sent++;
                } else {
                    failed++;
                }
            }
            mailing.setTotalSent(sent);
            mailing.setTotalFailed(failed);
        } else {
            mailing.setTotalFailed(1);
        }
    }
}
