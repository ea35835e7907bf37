/*
 * Exposes two JSON endpoints, one that lists the allowed locales and one that saves regional
 * settings, and delegates both to LocalizationApiImpl. Each handler first records the request, an
 * operation label and the error model class as request attributes, then calls
 * ServletHelper.denyGuest, and only after that calls the implementation.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.LocalizationSettings;
import org.alnovel.server.rest.model.UserLocale;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The class-level produces makes JSON the default response type; each mapping also repeats it.
 */
@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class LocalizationApi {

    @Autowired
    private LocalizationApiImpl impl;

    /**
     * Path constants used both in the mappings and in the restOperation labels.
     */
    public static final String GET_LOCALES = "/localization/locales";
    public static final String SAVE_LOCALIZATION_SETTINGS = "/localization/settings";

    @RequestMapping(method = RequestMethod.GET, value = GET_LOCALES, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<List<UserLocale>> getLocales(HttpServletRequest request) throws Exception {
        // The three attributes are set before denyGuest, so they are already on the request
        // whatever that call does; here the label becomes "GET /localization/locales".
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_LOCALES);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // denyGuest runs before impl.getLocales, so the locale lookup happens only after that
        // check.
        ServletHelper.denyGuest(request);

        return impl.getLocales();
    }

    /**
     * Saves the current regional settings for the authenticated user
     *
     * @param localizationSettings Request parameters
     */
    @RequestMapping(method = RequestMethod.POST, value = SAVE_LOCALIZATION_SETTINGS, consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Void> saveLocalizationSettings(@RequestBody(required = true) LocalizationSettings localizationSettings, HttpServletRequest request) throws Exception {
        // Here the label becomes "POST /localization/settings". The body is marked required, so
        // Spring rejects a request without one before this method runs.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST " + SAVE_LOCALIZATION_SETTINGS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        ServletHelper.denyGuest(request);

        return impl.saveLocalizationSettings(localizationSettings);
    }
}
