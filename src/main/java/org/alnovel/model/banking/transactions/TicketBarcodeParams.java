/*
 * Bundles the input for rendering a ticket barcode: the TicketVO it belongs to and the ImageSize
 * requested. Both are kept as Bean properties and read back through typed getters.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageSize;

/**
 * Parameters for ticket barcode.
 */
public class TicketBarcodeParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Size may be left unset, and nothing in this class supplies a fallback value.
     */
    public static final BasicProperty<ImageSize, TicketBarcodeParams> SIZE = new BasicProperty<ImageSize, TicketBarcodeParams>("size", ImageSize.class, TicketBarcodeParams.class);
    public static final BasicProperty<TicketVO, TicketBarcodeParams> TICKET = new BasicProperty<TicketVO, TicketBarcodeParams>("ticket", TicketVO.class, TicketBarcodeParams.class);

    public ImageSize getSize() {
        return get(SIZE);
    }

    public void setSize(final ImageSize size) {
        set(SIZE, size);
    }

    public TicketVO getTicket() {
        return get(TICKET);
    }

    public void setTicket(final TicketVO ticket) {
        set(TICKET, ticket);
    }
}
