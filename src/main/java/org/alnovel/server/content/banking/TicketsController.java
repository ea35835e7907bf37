/*
 * Renders the QR code of one ticket as a small PNG. The id from the path is wrapped in a ticket
 * value and passed to the ticket service as barcode parameters. The resulting stream is then
 * written with a PNG content type.
 */
package org.alnovel.server.content.banking;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.TicketService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller responsible for tickets
 */
@Controller
public class TicketsController extends BaseContentController {

    @Autowired
    private TicketService ticketService;

    @RequestMapping(value = "/tickets/qrcode/{id}", method = RequestMethod.GET)
    public void qrcode(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws Exception {
        TicketBarcodeParams params = new TicketBarcodeParams();
        params.setSize(ImageSize.SMALL);
        // The ticket is passed as a value holding only the id, unlike token QR codes, which set
        // the id directly on the parameters.
        params.setTicket(new TicketVO(id));
        SerializableInputStream content = ticketService.barcode(params);
        // The content type is set before the helper writes the content.
        response.setContentType(ContentType.PNG.getMimeType());
        ServletHelper.writeContents(response, content);
    }

}
