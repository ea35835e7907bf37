/*
 * Maps a row to the coordinates, icon type and label of its map marker; MapResults calls all three
 * once per record while grouping markers.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.LatLongDTO;

public interface MapMarkerResolver<T>  {
    LatLongDTO resolveCoordinates(T value);
    
    MapMarkerType resolveIcon(T value);
    
    String resolveLabel(T value);
}
