/*
 * Configures an extension point on payment authorizations, inheriting the script settings and the
 * transfer-type restriction from ExtensionPointWithTransferTypeDTO and adding the set of
 * AuthorizationExtensionPointEvent values, among AUTHORIZE, DENY and CANCEL, that it handles; each
 * of those events reports AUTHORIZATION as its nature.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;

/**
 * An extension point for payment authorizations.
 */
public class AuthorizationExtensionPointDTO extends ExtensionPointWithTransferTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<AuthorizationExtensionPointEvent, AuthorizationExtensionPointDTO> EVENTS = new SetProperty<AuthorizationExtensionPointEvent, AuthorizationExtensionPointDTO>(
            "events", AuthorizationExtensionPointEvent.class, AuthorizationExtensionPointDTO.class);

    public Set<AuthorizationExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public void setEvents(final Set<AuthorizationExtensionPointEvent> events) {
        set(EVENTS, events);
    }
}
