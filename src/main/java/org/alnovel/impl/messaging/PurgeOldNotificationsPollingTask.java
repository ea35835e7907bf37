/*
 * Once a day deletes every notification, processed or not, whose date is more than the configured
 * number of days before the database's current time; a setting below 1 disables it.
 */
package org.alnovel.impl.messaging;

import com.querydsl.core.types.dsl.DateTimeExpression;

import org.alnovel.entities.messaging.QNotification;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurgeOldNotificationsPollingTask extends SimplePollingTask {

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Override
    public String getName() {
        return "PurgeOldNotifications";
    }

    @Override
    public int getSleepSeconds() {
        return 60 * 60 * 24;
    }

    @Override
    protected long execute() throws Throwable {
        int days = alnovelProperties.getPurgeNotificationsDays();
        if (days < 1) {
            return 0;
        }

        QNotification n = QNotification.notification;
        // With days = 90, a notification dated 91 days ago satisfies date + 90 days < now and is
        // deleted; one dated 89 days ago stays.
        return delete(n).where(
                n.date.addDays(days).lt(DateTimeExpression.currentTimestamp())
        ).execute();
    }
}
