/*
 * Serves transaction data as file downloads and as PNG barcode images. Most export handlers parse
 * a JSON query from the "query" parameter; the single-transaction export wraps a path id in a
 * value object instead. In both cases the format is looked up by internal name, TransactionService
 * builds the FileInfo, and ServletHelper streams it back. The two image handlers fill in barcode
 * parameters, get an image stream from TicketService or TransactionService, set the PNG content
 * type and then copy the stream into the response. Apart from the two injected services, the
 * controller keeps no state.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.TicketService;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for transaction actions
 * 
 */
@Controller
public class TransactionsController extends BaseContentController {

    /**
     * Used only by ticketQrCode to render ticket barcodes.
     */
    @Autowired
    private TicketService ticketService;
    /**
     * Handles all file exports in this class and the device confirmation barcode.
     */
    @Autowired
    private TransactionService transactionService;

    /**
     * Restricted to GET, unlike the export mappings, which accept any method. The id segment must
     * still convert to a Long, so a value such as "12a" fails binding before the method body runs.
     */
    @RequestMapping(value = "/device-confirmations-for-receive/qrcode/{id:.*}", method = RequestMethod.GET)
    public void deviceConfirmationForReceiveQrCode(final HttpServletRequest request, final HttpServletResponse response,
            @PathVariable final Long id, @RequestParam("payer") final String payer) throws Exception {
        final DeviceConfirmationBarcodeParams params = new DeviceConfirmationBarcodeParams();
        // Device confirmation images are requested at MEDIUM size, while ticket and voucher
        // barcodes in this package use SMALL.
        params.setSize(ImageSize.MEDIUM);
        params.setConfirmationId(id);

        // The payer parameter carries a JSON-encoded account owner. It is parsed separately from
        // the path id and passed to the service alongside the params.
        final InternalAccountOwner from = jsonConverter.readValue(payer, InternalAccountOwner.class);

        final SerializableInputStream content = transactionService.deviceConfirmationBarcodeForReceive(from, params);
        // The content type must be set before writeContents sends the body, because servlet
        // headers can no longer change once the response is committed.
        response.setContentType(ContentType.PNG.getMimeType());
        ServletHelper.writeContents(response, content);
    }

    /**
     * The query parameter is required, so Spring rejects a request without it before this method
     * runs.
     */
    @RequestMapping("transactions/exportInstallments/{format:.*}")
    public void exportInstallments(HttpServletRequest request, HttpServletResponse response, @PathVariable("format") String formatName,
            @RequestParam("query") String json) throws IOException {
        InstallmentQuery query = jsonConverter.readValue(json, InstallmentQuery.class);
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        FileInfo file = transactionService.exportInstallments(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("transactions/exportInstallmentsOverview/{format:.*}")
    public void exportInstallmentsOverview(HttpServletRequest request, HttpServletResponse response,
            @PathVariable("format") String formatName, @RequestParam("query") String json) throws IOException {
        InstallmentOverviewQuery query = jsonConverter.readValue(json, InstallmentOverviewQuery.class);
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        FileInfo file = transactionService.exportInstallmentsOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("transactions/exportOverview/{format:.*}")
    public void exportOverview(HttpServletRequest request, HttpServletResponse response, @PathVariable("format") String formatName,
            @RequestParam("query") String json) throws IOException {
        TransactionOverviewQuery query = jsonConverter.readValue(json, TransactionOverviewQuery.class);
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        FileInfo file = transactionService.exportOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    /**
     * Exports one transaction by id rather than by query. The id segment has no pattern, so it
     * matches up to the next slash and must convert to a Long.
     */
    @RequestMapping("transactions/export/{id}/{format:.*}")
    public void exportTransaction(HttpServletRequest request, HttpServletResponse response, @PathVariable("id") Long id,
            @PathVariable("format") String formatName)
            throws IOException {
        // Only the id is supplied; no other field of the value object is filled here before it
        // goes to the service.
        TransactionVO transaction = new TransactionVO(id);
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        FileInfo file = transactionService.exportTransaction(format, transaction);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("transactions/exportTransactions/{format:.*}")
    public void exportTransactions(HttpServletRequest request, HttpServletResponse response, @PathVariable("format") String formatName,
            @RequestParam("query") String json) throws IOException {
        TransactionQuery query = jsonConverter.readValue(json, TransactionQuery.class);
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        FileInfo file = transactionService.exportTransactions(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping(value = "/tickets/qrcode/{id:.*}", method = RequestMethod.GET)
    public void ticketQrCode(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id)
            throws Exception {
        // Ticket barcodes use the same steps as the device confirmation image, but with SMALL size
        // and no JSON input.
        final TicketBarcodeParams params = new TicketBarcodeParams();
        params.setSize(ImageSize.SMALL);
        params.setTicket(new TicketVO(id));

        final SerializableInputStream content = ticketService.barcode(params);
        // The content type is again set before any bytes are written, for the same reason as in
        // the confirmation handler.
        response.setContentType(ContentType.PNG.getMimeType());
        ServletHelper.writeContents(response, content);
    }
}
