/*
 * Prints a single transfer as a PDF download. The transfer service builds the document from the
 * id, and the servlet helper writes it.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.TransferService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for transfers
 */
@Controller
public class TransfersController extends BaseContentController {

    @Autowired
    private TransferService transferService;

    /**
     * The id is a required request parameter, and Spring rejects a request without it.
     */
    @RequestMapping("transfer/print")
    public void printTransfer(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("id") final Long id) throws IOException {
        SerializableInputStream stream = transferService.printTransfer(id);
        // The id is part of the file name, so transfer 3 downloads as transfer-3.pdf.
        ServletHelper.writePDFContents(response, "transfer-" + id + ".pdf", stream);
    }

}
