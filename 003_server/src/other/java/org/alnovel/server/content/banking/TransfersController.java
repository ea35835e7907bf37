/*
 * Offers one download endpoint that exports a single transfer, chosen by the id path segment, in
 * the format named by the last segment. The id is wrapped in a TransferVO, TransferService builds
 * the file, and ServletHelper writes it to the response.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.TransferService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller for transfers
 * 
 */
@Controller
public class TransfersController extends BaseContentController {

    @Autowired
    private TransferService transferService;

    /**
     * No query parameter is read. The id segment must convert to a Long, while {format:.*} keeps
     * dots in the format name.
     */
    @RequestMapping("transfers/export/{id}/{format:.*}")
    public void printTransfer(HttpServletRequest request, HttpServletResponse response, @PathVariable("id") Long id,
            @PathVariable("format") String formatName) throws IOException {

        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        // The TransferVO carries only the id taken from the path.
        FileInfo file = transferService.exportTransfer(format, new TransferVO(id));
        ServletHelper.writeFileContent(request, response, file);
    }

}
