/*
 * Serves the single-page "ui" app at /ui and /ui/ by rendering the "ui" view. The model carries
 * the page metadata, the style and font CSS URLs, and a root URL for the app. The URLs are derived
 * from the current request data. The inherited index entry point delegates to the same handler, so
 * both routes produce the same page.
 */
package org.alnovel.server.ui;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.RequestData;
import org.alnovel.server.spring.AngularAppController;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class UiController extends AngularAppController {

    @Override
    protected String getAppId() {
        return "ui";
    }

    @RequestMapping({ "/ui", "/ui/" })
    public ModelAndView root(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Access the request data
        RequestData requestData = ServletHelper.getRequestData();
        // Appends "/ui/" to the request's base URL, so a base of X gives a root of X/ui/ for the
        // page to resolve its paths.
        String rootUrl = requestData.getBaseUrl() + "/ui/";

        // Compose and return the model and view
        return new ModelAndView("ui")
                .addObject("meta", meta())
                .addObject("styleUrl", styleUrl(requestData))
                .addObject("fontCssUrl", fontCssUrl(requestData))
                .addObject("rootUrl", rootUrl);
    }

    // Reuse the root behaviour
    @Override
    protected ModelAndView index(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        return root(request, response);
    }

}
