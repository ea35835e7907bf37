/*
 * Daily task that geocodes user addresses. It first collects, in one read-only transaction, the
 * ids of addresses without a latitude that have a city or zip and whose network's configuration
 * uses maps. Each id is then geocoded in its own read-write transaction, one second apart, and the
 * run stops at the first address the geocoder does not accept.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.QUserAddress;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SystemSessionData;
import org.alnovel.impl.utils.tasks.AbstractPollingTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AddressLocatingPollingTask extends AbstractPollingTask {

    @Autowired
    private GoogleMapsGeocoder geocoder;

    @Override
    public String getName() {
        return "AddressLocating";
    }

    @Override
    public int getSleepSeconds() {
        // 24 × 3600 = 86400 seconds, one run per day.
        return 24 * 3600;
    }

    @Override
    protected void doRun() {
        getLogger().debug("Running {}", this);
        final long startTime = System.currentTimeMillis();

        final SystemSessionData sessionData = InvocationContext.system();

        final List<Long> ids = invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_ONLY, status -> findIds());

        // Holds the result of locate, because a local variable cannot be assigned from inside the
        // transaction lambda.
        final MutableBoolean accepted = new MutableBoolean();
        int count = 0;
        for (final Long id : ids) {
            try {
                // Each address gets its own transaction, so an error on one does not undo the ones
                // already located.
                invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, status -> {
                    accepted.setValue(locate(id));
                    return null;
                });
            } catch (final Exception e) {
                // A failure here is logged and the loop moves to the next id at once, with no
                // pause and no count.
                logTaskError(e);
                continue;
            }
            // A false result from locate, including one caused by an exception it caught, ends the
            // whole run rather than skipping the address.
            if (!accepted.booleanValue()) {
                getLogger().info("Address geocoding stopped for now, as a request was rejected or got an error");
                break;
            }
            ++count;

            // Wait a second between geocoding requests
            try {
                Thread.sleep(1000);
            } catch (final InterruptedException e) {
                // An interrupt during the pause ends the loop; the success count so far is still
                // logged.
                break;
            }
        }

        logTaskSuccess(System.currentTimeMillis() - startTime, count);
    }

    protected List<Long> findIds() {
        final List<Long> addressIds = new LinkedList<Long>();

        final QUserAddress a = QUserAddress.userAddress;
        final NumberPath<Long> nid = a.user().network().id;
        final CloseableIterator<Tuple> tuples = from(a)
                .where(a.location().latitude.isNull(), a.city.isNotNull().and(a.city.isNotEmpty()).or(a.zip.isNotNull().and(a.zip.isNotEmpty())))
                .iterate(a.id, nid);

        processBatch(tuples, tuple -> {
            // The network is loaded for every row so the map setting can be read from that
            // network's configuration accessor; addresses in networks without maps are left out.
            final Network network = find(Network.class, tuple.get(nid));
            final boolean useMap = configurationHandler.getAccessor(network).isUseMap();
            if (useMap) {
                addressIds.add(tuple.get(a.id));
            }
        });
        return addressIds;
    }

    protected boolean locate(final Long id) {
        try {
            final UserAddress address = find(UserAddress.class, id);
            // The geocoder's answer is returned as is; a missing address or any exception gives
            // false.
            return geocoder.geocode(address);
        } catch (final Exception e) {
            logTaskError(e);
            return false;
        }
    }
}
