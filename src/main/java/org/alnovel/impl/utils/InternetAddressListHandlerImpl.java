/*
 * Checks client addresses against an address whitelist and keeps an entity's whitelist in step
 * with edited text. isWhitelisted treats a missing list as allowing everyone and otherwise
 * compares the normalized address with the list's resolved addresses. setInternetAddressList reads
 * the list from the entity property named by a query path, removes it when the new text is blank,
 * and otherwise creates or updates it. Any change wakes InternetAddressResolutionPollingTask so
 * the resolved addresses can be refreshed.
 */
package org.alnovel.impl.utils;

import com.querydsl.core.types.Path;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.InternetAddressList;
import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.InternetAddressResolutionPollingTask;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.server.utils.InternetAddressHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InternetAddressListHandlerImpl extends BaseGlobalHandlerImpl implements InternetAddressListHandler {

    @Autowired
    private PollingTaskHandler pollingTaskHandler;

    @Override
    public boolean isWhitelisted(final InternetAddressList whiteList, final String remoteAddress) {
        if (whiteList == null) {
            return true;
        }
        // Matching uses resolved addresses, not the raw text, so a list not yet resolved matches
        // nothing; an address that normalizes to null is rejected.
        String address = InternetAddressHelper.normalize(remoteAddress);
        if (address != null && whiteList.getResolvedAddresses().contains(address)) {
            return true;
        }
        return false;
    }

    @Override
    public InternetAddressList setInternetAddressList(final SimpleEntity entity, final Path<InternetAddressList> path, final String newValue) {
        BeanWrapper bean = InvocationContext.wrap(entity);
        String propertyName = PropertyHelper.getPropertyName(path);
        InternetAddressList whitelist = (InternetAddressList) bean.getPropertyValue(propertyName);
        // Blank text clears the property and deletes the old list entity; with no list present,
        // nothing changes.
        if (StringHelper.isBlank(newValue)) {
            if (whitelist != null) {
                bean.setPropertyValue(propertyName, null);
                remove(whitelist);
            }
            return null;
        }

        // Check if the list has changed. If so, store and schedule for resolution.
        String currentValue = whitelist == null ? null : whitelist.getAddresses();
        // Identical text returns the existing list without scheduling resolution.
        if (!ObjectHelper.equalsOrBothNull(newValue, currentValue)) {
            if (whitelist == null) {
                whitelist = new InternetAddressList();
                whitelist.setAddresses(newValue);
                // The new list is persisted before it is set on the entity property.
                persist(whitelist);
                bean.setPropertyValue(propertyName, whitelist);
            } else {
                whitelist.setAddresses(newValue);
                // Clearing the resolution date marks the edited list as needing resolution again.
                whitelist.setLastResolutionDate(null);
            }
            pollingTaskHandler.scheduleAwake(InternetAddressResolutionPollingTask.class);
        }
        return whitelist;
    }
}
