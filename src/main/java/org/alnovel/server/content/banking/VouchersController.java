/*
 * Serves voucher downloads: CSV and PDF for all vouchers matching a JSON query, a PDF for one
 * voucher, and a small PNG QR code for one voucher. The two bulk endpoints pass the maskAsPrinted
 * flag through unchanged to the voucher service. The single-voucher endpoints take the id from the
 * path.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.VoucherService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for vouchers
 */
@Controller
public class VouchersController extends BaseContentController {

    @Autowired
    private VoucherService voucherService;

    /**
     * The flag is read from the request parameter maskAsPrinted into the variable markAsPrinted,
     * so clients must send it under maskAsPrinted. Both this parameter and voucherQuery are
     * required.
     */
    @RequestMapping("vouchers/exportToCSV")
    public void exportToCSV(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("voucherQuery") final String json,
            @RequestParam("maskAsPrinted") final boolean markAsPrinted) throws IOException {
        VoucherQuery query = jsonConverter.readValue(json, VoucherQuery.class);
        // The flag is handed to the service as is, and this controller does not act on it.
        SerializableInputStream stream = voucherService.exportToCSV(query, markAsPrinted);
        ServletHelper.writeCSVContents(response, "vouchers.csv", stream);
    }

    @RequestMapping("vouchers/printAll")
    public void printAll(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("voucherQuery") final String json,
            @RequestParam("maskAsPrinted") final boolean markAsPrinted) throws IOException {
        VoucherQuery query = jsonConverter.readValue(json, VoucherQuery.class);
        // Takes the same query and flag as the CSV export, so a client can switch between CSV and
        // PDF with the same parameters.
        SerializableInputStream stream = voucherService.printAll(query, markAsPrinted);
        ServletHelper.writePDFContents(response, "vouchers.pdf", stream);
    }

    @RequestMapping("vouchers/print/{id}")
    public void printVoucher(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws IOException {
        SerializableInputStream stream = voucherService.print(id);
        // The file name is voucher.pdf for every id, unlike the other single-item prints, which
        // include the id.
        ServletHelper.writePDFContents(response, "voucher.pdf", stream);
    }

    @RequestMapping(value = "/vouchers/qrcode/{id}", method = RequestMethod.GET)
    public void qrcode(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws Exception {
        VoucherBarcodeParams params = new VoucherBarcodeParams();
        params.setVoucher(new VoucherVO(id));
        // The size is fixed to small, as for token and ticket QR codes.
        params.setSize(ImageSize.SMALL);
        SerializableInputStream content = voucherService.barcode(params);
        response.setContentType(ContentType.PNG.getMimeType());
        ServletHelper.writeContents(response, content);
    }

}
