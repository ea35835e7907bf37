/*
 * Every 30 minutes, picks InternetAddressList entities never resolved or last resolved over 30
 * minutes ago. process resolves each list's address string into a set of resolved addresses.
 * finish then stamps the resolution date.
 */
package org.alnovel.impl.system;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

import org.alnovel.entities.system.InternetAddressList;
import org.alnovel.entities.system.QInternetAddressList;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.InternetAddressHelper;
import org.springframework.stereotype.Component;

/**
 * A polling task that resolves internet address IP's
 * 
 */
@Component
public class InternetAddressResolutionPollingTask extends EntityBatchPollingTask<InternetAddressList> {

    // Resolve each address every 30 minutes
    private static final int MINUTES = 30;

    public InternetAddressResolutionPollingTask() {
        super(InternetAddressList.class);
    }

    @Override
    public int getInitialSleepSeconds() {
        // Waits 20 seconds before the first run.
        return 20;
    }

    @Override
    public String getName() {
        return "InternetAddressResolution";
    }

    @Override
    public int getSleepSeconds() {
        // 1800 seconds, matching the staleness window used in nextIds.
        return MINUTES * 60; // 30 minutes
    }

    @Override
    protected void finish(final InternetAddressList list, final Throwable error) throws Throwable {
        // The error argument is ignored, so a failed list is stamped like a successful one and
        // waits the full 30 minutes before retrying.
        list.setLastResolutionDate(new Date());
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        // With the clock at 12:00 the limit is 11:30; lists last resolved before 11:30, or never,
        // are due.
        final Date limit = DateHelper.subtract(new Date(), TimeField.MINUTES, MINUTES);
        final QInternetAddressList l = QInternetAddressList.internetAddressList;
        // The batch is capped by the inherited BATCH_SIZE, so remaining due lists wait for later
        // runs.
        return ((DBQuery<?>) from(l).where(l.lastResolutionDate.isNull().or(l.lastResolutionDate.before(limit)))).limit(BATCH_SIZE).list(l.id);
    }

    @Override
    protected void process(final InternetAddressList list) throws Throwable {
        final String addresses = list.getAddresses();
        final Set<String> resolvedAddresses = InternetAddressHelper.resolveAll(addresses);
        list.setResolvedAddresses(resolvedAddresses);
    }

}
