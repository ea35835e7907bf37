/*
 * Configures an extension point on transactions, restricted by the transfer types inherited from
 * ExtensionPointWithTransferTypeDTO and triggered by a set of TransactionExtensionPointEvent
 * values such as PREVIEW, CONFIRM or CHANGE_STATUS, all of which report TRANSACTION as their
 * nature.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;

/**
 * An extension point for transactions.
 */
public class TransactionExtensionPointDTO extends ExtensionPointWithTransferTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<TransactionExtensionPointEvent, TransactionExtensionPointDTO> EVENTS = new SetProperty<TransactionExtensionPointEvent, TransactionExtensionPointDTO>(
            "events", TransactionExtensionPointEvent.class, TransactionExtensionPointDTO.class);

    public Set<TransactionExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public void setEvents(final Set<TransactionExtensionPointEvent> events) {
        set(EVENTS, events);
    }
}
