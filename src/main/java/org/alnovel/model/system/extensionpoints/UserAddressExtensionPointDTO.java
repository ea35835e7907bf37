/*
 * Configures an extension point on user addresses, restricted to the inherited groups and
 * triggered by the UserAddressExtensionPointEvent values in its set. Those events share the names
 * CREATE, UPDATE and DELETE with the ad, phone and record events but form a distinct enum type
 * mapped to USER_ADDRESS.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;

/**
 * An extension point for user addresses.
 */
public class UserAddressExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<UserAddressExtensionPointEvent, UserAddressExtensionPointDTO> EVENTS = new SetProperty<UserAddressExtensionPointEvent, UserAddressExtensionPointDTO>(
            "events", UserAddressExtensionPointEvent.class, UserAddressExtensionPointDTO.class);

    public Set<UserAddressExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public void setEvents(final Set<UserAddressExtensionPointEvent> events) {
        set(EVENTS, events);
    }
}
