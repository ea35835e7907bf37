/*
 * Adapts a geo-located address DTO to the map widget's info-provider contract. The map reads a
 * geocoding query, a country, the current location and a label from the address, and hands a
 * geocoding result back through the localize callback. That callback changes the wrapped address
 * in place and then tells the optional change listener, so the listener always sees the new
 * location.
 */
package org.alnovel.client.app.users.addresses;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.StringHelper;

/**
 * {@link MapInfoProvider} for a {@link GeoLocatedAddressDTO}
 * 
 */
public class AddressDTOMapInfoProvider implements MapInfoProvider {

    private GeoLocatedAddressDTO     address;
    private RpcCallback<LatLongDTO>  locateCallback;
    private AddressChangedListener listener;

    public AddressDTOMapInfoProvider(final GeoLocatedAddressDTO address) {
        this.address = address;
        // The callback is built once and getLocalizeCallback always returns this same instance.
        // The listener field is read when a result arrives, so a listener set after construction
        // is still notified.
        locateCallback = new RpcCallback<LatLongDTO>() {
            @Override
            public void onSuccess(LatLongDTO result) {
                address.setLocated(true);
                address.setLocation(result);
                if (listener != null) {
                    listener.onAddressChanged();
                }
            }
        };
    }

    @Override
    public RpcCallback<LatLongDTO> getLocalizeCallback() {
        return locateCallback;
    }

    @Override
    public String getLocalizeCountry() {
        return address.getCountry();
    }

    @Override
    public String getLocalizeQuery() {
        // A query is produced only when city or zip is non-blank. Example: street "Main St" with
        // no city and no zip gives null. With city "Lyon", the list holds the trimmed parts, with
        // null in place of each blank one, in the fixed order shown, and is passed to toQuery.
        String city = StringHelper.trimToNull(address.getCity());
        String zip = StringHelper.trimToNull(address.getZip());
        if (city == null && zip == null) {
            return null;
        }
        List<String> values = new ArrayList<String>();
        values.add(StringHelper.trimToNull(address.getAddressLine1()));
        values.add(StringHelper.trimToNull(address.getAddressLine2()));
        values.add(StringHelper.trimToNull(address.getStreet()));
        values.add(StringHelper.trimToNull(address.getBuildingNumber()));
        values.add(StringHelper.trimToNull(address.getNeighborhood()));
        values.add(city);
        values.add(StringHelper.trimToNull(address.getRegion()));
        values.add(zip);
        return GoogleMapsHelper.toQuery(values);
    }

    @Override
    public LatLongDTO getLocation() {
        // The stored location is reported only while the located flag is set.
        return address.isLocated() ? address.getLocation() : null;
    }

    @Override
    public String getLocationLabel() {
        return address.getName();
    }
    
    /**
     * Sets a listener for address changes
     */
    public void setAddressChangedListener(AddressChangedListener listener) {
        this.listener = listener;
    }
}
