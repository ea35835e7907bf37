/*
 * Serves voucher downloads and voucher barcode images through VoucherService. The search export
 * parses a JSON VoucherQuery and forwards an optional markAsPrinted flag. The single export wraps
 * the path id in a VoucherVO and always passes true in that same argument position. Both write the
 * resulting FileInfo with ServletHelper, while the barcode handler builds SMALL-sized parameters
 * for the voucher and copies the returned stream out as a PNG.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.VoucherService;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for vouchers
 * 
 */
@Controller
public class VouchersController extends BaseContentController {

    /**
     * Injected by Spring; all three handlers use it.
     */
    @Autowired
    private VoucherService voucherService;

    /**
     * The output format comes from the path, so any format with a matching internal name is used,
     * not only CSV. markAsPrinted is optional: when it is absent, Spring binds the primitive
     * boolean as false.
     */
    @RequestMapping("vouchers/exportSearch/{format:.*}")
    public void exportToCSV(HttpServletRequest request, HttpServletResponse response, @PathVariable("format") String format,
            @RequestParam("query") String json,
            @RequestParam(name = "markAsPrinted", required = false) boolean markAsPrinted) throws IOException {

        ExportFormatVO formatVO = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, format);
        VoucherQuery query = jsonConverter.readValue(json, VoucherQuery.class);
        // The flag is forwarded unchanged, together with the parsed query.
        FileInfo file = voucherService.exportVouchers(formatVO, query, markAsPrinted);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("vouchers/export/{id}/{format:.*}")
    public void printVoucher(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id,
            @PathVariable("format") String format) throws IOException {

        ExportFormatVO formatVO = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, format);
        // The third argument is fixed at true, the position where exportVouchers receives
        // markAsPrinted, so callers of this path cannot choose it.
        final FileInfo file = voucherService.exportVoucher(formatVO, new VoucherVO(id), true);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping(value = "/vouchers/qrcode/{id:.*}", method = RequestMethod.GET)
    public void qrcode(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id)
            throws Exception {
        final VoucherBarcodeParams params = new VoucherBarcodeParams();
        params.setVoucher(new VoucherVO(id));
        params.setSize(ImageSize.SMALL);

        final SerializableInputStream content = voucherService.barcode(params);
        // The content type is set before writeContents sends the body, since headers cannot change
        // after the response is committed.
        response.setContentType(ContentType.PNG.getMimeType());
        ServletHelper.writeContents(response, content);
    }
}
