/*
 * Supplies a fixed coordinate to map code through MapInfoProvider and answers only getLocation.
 * The localize callback, country, query and location label all come back null.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.utils.LatLongDTO;

public class LocationMapInfoProvider implements MapInfoProvider {
    /**
     * Set once in the constructor and returned as is by getLocation.
     */
    private LatLongDTO location;
    
    public LocationMapInfoProvider(final LatLongDTO location) {
        this.location = location;
    }

    @Override
    public RpcCallback<LatLongDTO> getLocalizeCallback() {
        return null;
    }

    @Override
    public String getLocalizeCountry() {
        return null;
    }

    @Override
    public String getLocalizeQuery() {
        return null;
    }

    @Override
    public LatLongDTO getLocation() {
        return this.location;
    }

    @Override
    public String getLocationLabel() {
        return null;
    }
}
