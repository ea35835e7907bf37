package org.alnovel.impl.utils;

import com.querydsl.core.types.Path;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.InternetAddressList;

/**
 * Handler used to perform operations on internet address list
 */
public interface InternetAddressListHandler {

    /**
     * Indicates if the given remote address is whitelisted by the given whitelist. If the whitelist is null, returns true.
     */
    boolean isWhitelisted(InternetAddressList whiteList, String remoteAddress);

    /**
     * Sets the whitelist on the given property of the given entity
     */
    InternetAddressList setInternetAddressList(SimpleEntity entity, Path<InternetAddressList> path, String newValue);

}
