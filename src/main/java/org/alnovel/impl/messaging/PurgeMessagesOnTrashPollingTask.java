/*
 * Deletes system-owned messages that have been in the trash longer than the configured number of
 * days, running once a day. Incoming messages are removed by one bulk delete compared against the
 * database's current timestamp. Outgoing messages are compared with a deadline computed in Java
 * and removed entity by entity. The two counts are summed.
 */
package org.alnovel.impl.messaging;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Date;

import org.alnovel.entities.messaging.OutgoingMessage;
import org.alnovel.entities.messaging.QIncomingMessage;
import org.alnovel.entities.messaging.QOutgoingMessage;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurgeMessagesOnTrashPollingTask extends SimplePollingTask {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Override
    public String getName() {
        return "PurgeMessagesOnTrash";
    }

    @Override
    public int getSleepSeconds() {
        // 24 hours: 60 * 60 * 24 = 86400 seconds.
        return 60 * 60 * 24;
    }

    @Override
    protected long execute() throws Throwable {
        int days = alnovelProperties.getPurgeMessagesOnTrashDays();
        // Zero or a negative setting switches purging off and reports nothing affected.
        if (days < 1) {
            return 0;
        }

        long affected = 0;

        // Purge only system messages
        affected += purgeIncomingMessages(days);

        affected += purgeOutgoingMessages(days);

        return affected;
    }

    private long purgeIncomingMessages(int days) {
        QIncomingMessage im = QIncomingMessage.incomingMessage;
        // With days = 30, a message removed 31 days ago has removedAt + 30 days before now and is
        // deleted; one removed 29 days ago stays. Rows with a null removedAt never match, since an
        // SQL comparison with null is not true.
        return delete(im).where(
                im.removedAt.addDays(days).lt(DateTimeExpression.currentTimestamp()),
                im.messageOwner.eq(MessageOwner.SYSTEM)
        ).execute();
    }

    private long purgeOutgoingMessages(int days) {
        // Get the date to compare to
        QOutgoingMessage om = QOutgoingMessage.outgoingMessage;
        // The deadline is now minus days, and removedAt must be strictly earlier than it.
        Date deadline = DateHelper.subtract(DateHelper.now(), TimeField.DAYS, days);

        // Delete the outgoing messages one by one instead of using a bulk delete
        CloseableIterator<OutgoingMessage> iterator = from(om).where(
                om.removedAt.lt(deadline),
                om.messageOwner.eq(MessageOwner.SYSTEM)
        ).iterate(om);
        // The value returned by processBatch is this method's share of the affected count.
        return processBatch(iterator, message -> rawEntityManagerHandler.remove(message));
    }
}
