/*
 * Maps the frontend endpoints to FrontendApiImpl. These cover general and home-page data for an
 * optional screen size, the content of one page by key, icons by name, and saving frontend
 * settings. Every handler stores the request, a "METHOD path" label and the Error class as request
 * attributes, then returns the implementation's ResponseEntity unchanged. Spring binds the query
 * values, including converting screenSize into FrontendScreenSizeEnum.
 */
package org.alnovel.server.rest.api;

@org.springframework.stereotype.Controller
@org.springframework.web.bind.annotation.RequestMapping(produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE)
public class FrontendApi {
    @org.springframework.beans.factory.annotation.Autowired
    private FrontendApiImpl impl;

    /**
     * Path templates for the five routes; FRONTEND_PAGE_CONTENT carries the page key as its last
     * segment.
     */
    public static final String DATA_FOR_FRONTEND = "/frontend/data";
    public static final String DATA_FOR_FRONTEND_HOME = "/frontend/home";
    public static final String FRONTEND_PAGE_CONTENT = "/frontend/page/{key}";
    public static final String GET_FRONTEND_ICONS = "/frontend/icons";
    public static final String SAVE_FRONTEND_SETTINGS = "/frontend/settings";

    /**
     * screenSize is optional, so the implementation can receive null. An unknown enum name fails
     * Spring's type conversion before this method runs.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = DATA_FOR_FRONTEND, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public org.springframework.http.ResponseEntity<org.alnovel.server.rest.model.DataForFrontend> dataForFrontend(@org.springframework.web.bind.annotation.RequestParam(value = "fields", required = false) final java.util.List<java.lang.String> fields, @org.springframework.web.bind.annotation.RequestParam(value = "screenSize", required = false) final org.alnovel.server.rest.model.FrontendScreenSizeEnum screenSize, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "GET /frontend/data");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.dataForFrontend(fields, screenSize);
    }

    /**
     * Takes the same parameters as the general data call but delegates to the home-page variant.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = DATA_FOR_FRONTEND_HOME, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public org.springframework.http.ResponseEntity<org.alnovel.server.rest.model.DataForFrontendHome> dataForFrontendHome(@org.springframework.web.bind.annotation.RequestParam(value = "fields", required = false) final java.util.List<java.lang.String> fields, @org.springframework.web.bind.annotation.RequestParam(value = "screenSize", required = false) final org.alnovel.server.rest.model.FrontendScreenSizeEnum screenSize, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "GET /frontend/home");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.dataForFrontendHome(fields, screenSize);
    }

    /**
     * The page body is returned as a string and may be served as HTML or JSON, depending on what
     * the client accepts.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = FRONTEND_PAGE_CONTENT, produces = {org.springframework.http.MediaType.TEXT_HTML_VALUE, org.springframework.http.MediaType.APPLICATION_JSON_VALUE}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public org.springframework.http.ResponseEntity<java.lang.String> frontendPageContent(@org.springframework.web.bind.annotation.PathVariable(value = "key") final java.lang.String key, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "GET /frontend/page/{key}");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.frontendPageContent(key);
    }

    /**
     * names is optional; when it is absent, the implementation receives null for the whole list.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = GET_FRONTEND_ICONS, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public org.springframework.http.ResponseEntity<java.util.Map<java.lang.String, java.lang.String>> getFrontendIcons(@org.springframework.web.bind.annotation.RequestParam(value = "names", required = false) final java.util.List<java.lang.String> names, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "GET /frontend/icons");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.getFrontendIcons(names);
    }

    /**
     * The body is not required, so an empty POST passes null on to the implementation and its
     * settings conversion.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = SAVE_FRONTEND_SETTINGS, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, consumes = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public org.springframework.http.ResponseEntity<Void> saveFrontendSettings(@org.springframework.web.bind.annotation.RequestBody(required = false) final org.alnovel.server.rest.model.FrontendSettings frontendSettings, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "POST /frontend/settings");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.saveFrontendSettings(frontendSettings);
    }
}
