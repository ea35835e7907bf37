/*
 * Scheduled job that deletes accounts whose registration was never confirmed within a configured
 * number of days. Each run reads the day count from AlnovelProperties, finds matching BasicUser
 * rows with a query, and hands the iterator to the inherited processBatch along with a removal
 * action. The action routes each account to the user service or the operator service by its
 * concrete type.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.DateTimeExpression;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.ValidationKeyType;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Polling task that removes unconfirmed users
 */
@Component
public class PurgeUnconfirmedUsersPollingTask extends SimplePollingTask {

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private OperatorServiceLocal operatorService;

    @Override
    public String getName() {
        return "PurgeUnconfirmedUsers";
    }

    @Override
    protected long execute() throws Throwable {
        // A value of zero or below turns the purge off, and the run then reports zero.
        final int days = alnovelProperties.getPurgeUnconfirmedUsersDays();
        if (days < 1) {
            // Setting is disabled
            return 0;
        }
        QBasicUser u = QBasicUser.basicUser;
        // A user qualifies when confirmation is still missing, the pending key is a registration
        // key, and key date plus days is before now; with days = 7 and a key issued on the 1st,
        // the user is purged from the 8th on.
        CloseableIterator<BasicUser> iterator = from(u)
                .where(u.registrationConfirmationDate.isNull(), u.validationKeyType.eq(ValidationKeyType.REGISTRATION), u.validationKeyDate.addDays(days).lt(DateTimeExpression.currentTimestamp()))
                .iterate(u);
        // Only User and Operator instances are removed, each by its own service; any other
        // BasicUser subtype returned by the query is left in place.
        return processBatch(iterator, user -> {
            if (user instanceof User) {
                userService.remove((User) user);
            } else if (user instanceof Operator) {
                operatorService.remove((Operator) user);
            }
        });
    }
}
