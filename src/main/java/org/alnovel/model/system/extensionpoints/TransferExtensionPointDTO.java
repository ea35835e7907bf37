/*
 * Configures an extension point on transfers, sharing the transfer-type restriction of
 * ExtensionPointWithTransferTypeDTO with the transaction and authorization points, and reacting to
 * the TransferExtensionPointEvent values in its set: CREATE, CHANGE_STATUS or CHARGEBACK.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;

/**
 * An extension point for transfers.
 */
public class TransferExtensionPointDTO extends ExtensionPointWithTransferTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<TransferExtensionPointEvent, TransferExtensionPointDTO> EVENTS = new SetProperty<TransferExtensionPointEvent, TransferExtensionPointDTO>(
            "events", TransferExtensionPointEvent.class, TransferExtensionPointDTO.class);

    public Set<TransferExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public void setEvents(final Set<TransferExtensionPointEvent> events) {
        set(EVENTS, events);
    }
}
