package org.alnovel.client.ui.widgets;

/**
 * Interface to be implemented by a class that can provide Google Map support.
 */
public interface GoogleMap {

    /**
     * Initializes the map
     */
    void initMap();

}
