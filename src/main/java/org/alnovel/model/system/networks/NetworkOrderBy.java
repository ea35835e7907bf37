/*
 * Lists the two sort orders for network searches and maps each to the message key used to label
 * it.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The orders of network search results.
 */
public enum NetworkOrderBy implements HasMessageKey {

    NAME, DATE;

    @Override
    public MessageKey getMessageKey() {
        // Any constant other than NAME gets the date key, so a new constant would be labelled as
        // date unless this test changes.
        return this == NAME ? SystemKeys.Networks.ORDER_BY_NAME : SystemKeys.Networks.ORDER_BY_DATE;
    }
}
