/*
 * Ties each marker kind to its theme icon. Declaration order matters: when several records share a
 * point, MapResults keeps the type declared first, so DEFAULT outranks RED.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * Specifies the type of a marker icon
 */
public enum MapMarkerType {
    DEFAULT(Icon.MAP_MARKER_DEFAULT),
    POSITION(Icon.MAP_MARKER_POSITION),
    RED(Icon.MAP_MARKER_RED),
    YELLOW(Icon.MAP_MARKER_YELLOW),
    GREEN(Icon.MAP_MARKER_GREEN);
    
    private final Icon icon;
    
    MapMarkerType(final Icon icon) {
        this.icon = icon;
    }
    
    public Icon getIcon() {
        return this.icon;
    }
}
