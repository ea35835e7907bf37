/*
 * Read-only map info provider for an address value object. It exposes the location and the name,
 * but returns null for the callback, country and query, so there is nothing to geocode through it.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.utils.LatLongDTO;

/**
 * A {@link MapInfoProvider} for a {@link GeoLocatedAddressVO}
 *
 */
public class GeoLocatedAddressVOMapInfoProvider implements MapInfoProvider {

    private GeoLocatedAddressVO address;
    
    public GeoLocatedAddressVOMapInfoProvider(GeoLocatedAddressVO address) {
        this.address = address;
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
        // The location is reported only while the address is flagged as located.
        return address.isLocated() ? address.getLocation() : null;
    }

    @Override
    public String getLocationLabel() {
        return address.getName();
    }

}
