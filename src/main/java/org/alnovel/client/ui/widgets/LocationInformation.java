/*
 * Holds one record together with the marker label and marker icon type resolved for it. MapResults
 * builds one per record and groups them by coordinates for its info windows.
 */
package org.alnovel.client.ui.widgets;

public class LocationInformation<T> {
    private T value;
    private String label;
    private MapMarkerType iconType;

    public LocationInformation(final T value, final String label, final MapMarkerType iconType) {
        this.value = value;
        this.label = label;
        this.iconType = iconType;
    }

    public MapMarkerType getIconType() {
        return this.iconType;
    }

    public String getLabel() {
        return this.label;
    }

    public T getValue() {
        return this.value;
    }
    
}
