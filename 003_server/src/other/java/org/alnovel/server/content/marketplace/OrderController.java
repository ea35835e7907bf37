/*
 * Serves one webshop order as a downloadable file. The path gives the order id and an export
 * format name, the order service produces the file, and ServletHelper writes it to the response.
 */
package org.alnovel.server.content.marketplace;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.marketplace.OrderService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller to export orders
 * 
 * 
 */
@Controller
public class OrderController extends BaseContentController {

    @Autowired
    private OrderService orderService;

    /**
     * The .* pattern on the format segment keeps dots in the format name, which Spring would
     * otherwise treat as a file extension and strip.
     */
    @RequestMapping("orders/export/{id}/{format:.*}")
    public void exportOrder(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable("id") final Long id,
            @PathVariable("format") final String formatName) throws IOException {
        // The format is not looked up here; the raw name from the URL is paired with
        // ExportFormatVO.INTERNAL_NAME for the service, and the order is passed as an OrderVO
        // built from the path id.
        final ExportFormatVO format = new ExportFormatVO(
                ExportFormatVO.INTERNAL_NAME, formatName);
        final FileInfo file = orderService
                .exportOrder(format, new OrderVO(id));
        ServletHelper.writeFileContent(request, response, file);
    }

}
