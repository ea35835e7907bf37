/*
 * Contract through which map code obtains a fixed location and its label, plus the localize query,
 * country and callback values.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.utils.LatLongDTO;

public interface MapInfoProvider {
    
    RpcCallback<LatLongDTO> getLocalizeCallback();
    
    String getLocalizeCountry();
    
    String getLocalizeQuery();
    
    LatLongDTO getLocation();
    
    String getLocationLabel();
}
