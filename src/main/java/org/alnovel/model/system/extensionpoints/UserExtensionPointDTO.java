/*
 * Configures an extension point on users, with the inherited group restriction and a set of
 * UserExtensionPointEvent values, among CREATE, UPDATE, CHANGE_GROUP, CHANGE_STATUS and ACTIVATE,
 * each reporting USER as its nature.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;

/**
 * An extension point for users.
 */
public class UserExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<UserExtensionPointEvent, UserExtensionPointDTO> EVENTS = new SetProperty<UserExtensionPointEvent, UserExtensionPointDTO>(
            "events", UserExtensionPointEvent.class, UserExtensionPointDTO.class);

    public Set<UserExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public void setEvents(final Set<UserExtensionPointEvent> events) {
        set(EVENTS, events);
    }
}
