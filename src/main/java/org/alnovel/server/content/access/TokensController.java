/*
 * Streams token data as files. One endpoint exports tokens as CSV, built from a JSON query passed
 * in the query parameter. The other returns a small PNG QR code for a single token id. Both
 * endpoints only adapt the request into the token service's input and hand the returned stream to
 * the servlet helper for writing.
 */
package org.alnovel.server.content.access;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.TokenService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for tokens
 */
@Controller
public class TokensController extends BaseContentController {

    @Autowired
    private TokenService tokenService;

    @RequestMapping("tokens/exportToCSV")
    public void exportToCSV(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("query") final String json) throws IOException {
        // The query parameter holds the whole filter as JSON and is parsed with the inherited
        // converter. A malformed value fails here, before the service is called.
        TokenQuery query = jsonConverter.readValue(json, TokenQuery.class);
        SerializableInputStream stream = tokenService.exportToCSV(query);
        ServletHelper.writeCSVContents(response, "tokens.csv", stream);
    }

    @RequestMapping(value = "/tokens/qrcode/{id}", method = RequestMethod.GET)
    public void qrcode(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws Exception {
        TokenBarcodeParams params = new TokenBarcodeParams();
        // The size is fixed to small, and callers cannot choose another size through this URL.
        params.setSize(ImageSize.SMALL);
        params.setTokenId(id);
        SerializableInputStream content = tokenService.barcode(params);
        response.setContentType(ContentType.PNG.getMimeType());
        ServletHelper.writeContents(response, content);
    }

}
