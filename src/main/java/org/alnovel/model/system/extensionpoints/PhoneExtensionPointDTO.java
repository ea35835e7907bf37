/*
 * Configures an extension point on phones, with the script settings and group restriction of
 * ExtensionPointWithGroupDTO and a set of PhoneExtensionPointEvent values, CREATE, UPDATE and
 * DELETE, each reporting PHONE as its nature.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;

/**
 * An extension point for phones.
 */
public class PhoneExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<PhoneExtensionPointEvent, PhoneExtensionPointDTO> EVENTS = new SetProperty<PhoneExtensionPointEvent, PhoneExtensionPointDTO>(
            "events", PhoneExtensionPointEvent.class, PhoneExtensionPointDTO.class);

    public Set<PhoneExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public void setEvents(final Set<PhoneExtensionPointEvent> events) {
        set(EVENTS, events);
    }
}
