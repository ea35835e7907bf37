/*
 * Serves one ad as a downloadable file. The path gives the ad id and an export format name, the ad
 * service produces the file, and ServletHelper writes it to the response.
 */
package org.alnovel.server.content.marketplace;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.marketplace.AdService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller to export ads
 * 
 * 
 */
@Controller
public class AdsController extends BaseContentController {

    @Autowired
    private AdService adService;

    /**
     * The .* pattern on the format segment keeps dots in the format name, which Spring would
     * otherwise treat as a file extension and strip.
     */
    @RequestMapping("productsAndServices/export/{id}/{format:.*}")
    public void exportAd(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable("id") final Long id,
            @PathVariable("format") final String formatName) throws IOException {
        // The format is not looked up here; the raw name from the URL is paired with
        // ExportFormatVO.INTERNAL_NAME and resolved by the service, and the ad is passed as a VO
        // built from the path id.
        final ExportFormatVO format = new ExportFormatVO(
                ExportFormatVO.INTERNAL_NAME, formatName);
        final FileInfo file = adService.exportAd(format, new BasicAdVO(id));
        ServletHelper.writeFileContent(request, response, file);
    }

}
