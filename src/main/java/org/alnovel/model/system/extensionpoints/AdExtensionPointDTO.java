/*
 * Configures an extension point on advertisements: it inherits the script, enabled flag and group
 * restriction from ExtensionPointWithGroupDTO and adds the set of AdExtensionPointEvent values,
 * CREATE, UPDATE and DELETE, it reacts to.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;

/**
 * An extension point for advertisements.
 */
public class AdExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<AdExtensionPointEvent, AdExtensionPointDTO> EVENTS = new SetProperty<AdExtensionPointEvent, AdExtensionPointDTO>(
            "events", AdExtensionPointEvent.class, AdExtensionPointDTO.class);

    public Set<AdExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public void setEvents(final Set<AdExtensionPointEvent> events) {
        set(EVENTS, events);
    }
}
