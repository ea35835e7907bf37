/*
 * Exposes three GET endpoints under /mobile as a Spring controller that produces JSON by default.
 * Each handler first stores three request attributes: the request itself, the operation text and
 * the REST Error class. It then copies its optional query parameters or path variable into a
 * holder and delegates to MobileApiImpl. Only the user-data endpoint calls
 * ServletHelper.denyGuest, and the page endpoint can also produce HTML.
 */
package org.alnovel.server.rest.api;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.http.MediaType.TEXT_HTML_VALUE;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DataForMobileGuest;
import org.alnovel.server.rest.model.DataForMobileUser;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = APPLICATION_JSON_VALUE)
public class MobileApi {

    public static class DataForMobileGuestParams {
        public final static String FIELDS = "fields";
        public List<String> fields;
        public final static String ALNOVEL_VERSION = "alnovelVersion";
        public String alnovelVersion;
        public final static String HEADER_IF = "headerIf";
        public String headerIf;
        public final static String FOOTER_IF = "footerIf";
        public String footerIf;
        public final static String THEME_IF = "themeIf";
        public String themeIf;
        public final static String TRANSLATIONS_IF = "translationsIf";
        public String translationsIf;
        public final static String DEVICE_ID = "deviceId";
        public String deviceId;
        public final static String PIN_ID = "pinId";
        public String pinId;
        public final static String PIN_PRINCIPAL = "pinPrincipal";
        public String pinPrincipal;

    }

    /**
     * Every handler passes its parameters to this implementation, which builds the response.
     */
    @Autowired
    private MobileApiImpl impl;

    /**
     * The path constant is reused in the mapping annotation, so the route and any code that refers
     * to it stay in step.
     */
    public final static String DATA_FOR_MOBILE_GUEST = "/mobile/data-for-guest";

    /**
     * Get data for guest
     */
    @RequestMapping(value = DATA_FOR_MOBILE_GUEST, produces = APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<DataForMobileGuest> dataForMobileGuest(@RequestParam(value = "fields", required = false) List<String> fields, 
        @RequestParam(value = "alnovelVersion", required = false) String alnovelVersion, 
        @RequestParam(value = "headerIf", required = false) String headerIf, 
        @RequestParam(value = "footerIf", required = false) String footerIf, 
        @RequestParam(value = "themeIf", required = false) String themeIf, 
        @RequestParam(value = "translationsIf", required = false) String translationsIf, 
        @RequestParam(value = "deviceId", required = false) String deviceId, 
        @RequestParam(value = "pinId", required = false) String pinId, 
        @RequestParam(value = "pinPrincipal", required = false) String pinPrincipal, 
        HttpServletRequest request) throws Exception {
        // These attributes are set before any other step, so they are already on the request even
        // when a later step throws.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /mobile/data-for-guest");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Every parameter is copied one to one with no defaults, so a parameter that is absent
        // stays null in the holder.
        DataForMobileGuestParams params = new DataForMobileGuestParams();
        
        params.fields = fields;
        params.alnovelVersion = alnovelVersion;
        params.headerIf = headerIf;
        params.footerIf = footerIf;
        params.themeIf = themeIf;
        params.translationsIf = translationsIf;
        params.deviceId = deviceId;
        params.pinId = pinId;
        params.pinPrincipal = pinPrincipal;
    
        return impl.dataForMobileGuest(params);
    }

    /**
     * Holds the user endpoint's query parameters. Unlike the guest holder, it has no header,
     * footer, device or pin values, and it adds mobileHelpIf and posHelpIf.
     */
    public static class DataForMobileUserParams {
        public final static String FIELDS = "fields";
        public List<String> fields;
        public final static String ALNOVEL_VERSION = "alnovelVersion";
        public String alnovelVersion;
        public final static String THEME_IF = "themeIf";
        public String themeIf;
        public final static String TRANSLATIONS_IF = "translationsIf";
        public String translationsIf;
        public final static String MOBILE_HELP_IF = "mobileHelpIf";
        public String mobileHelpIf;
        public final static String POS_HELP_IF = "posHelpIf";
        public String posHelpIf;

    }

    public final static String DATA_FOR_MOBILE_USER = "/mobile/data-for-user";

    /**
     * Get data for user
     */
    @RequestMapping(value = DATA_FOR_MOBILE_USER, produces = APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<DataForMobileUser> dataForMobileUser(@RequestParam(value = "fields", required = false) List<String> fields, 
        @RequestParam(value = "alnovelVersion", required = false) String alnovelVersion, 
        @RequestParam(value = "themeIf", required = false) String themeIf, 
        @RequestParam(value = "translationsIf", required = false) String translationsIf, 
        @RequestParam(value = "mobileHelpIf", required = false) String mobileHelpIf, 
        @RequestParam(value = "posHelpIf", required = false) String posHelpIf, 
        HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /mobile/data-for-user");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Unlike the guest endpoint, this handler calls ServletHelper.denyGuest after setting the
        // attributes and before building the parameters, so its check runs before any delegation.
        ServletHelper.denyGuest(request);

        DataForMobileUserParams params = new DataForMobileUserParams();
        
        params.fields = fields;
        params.alnovelVersion = alnovelVersion;
        params.themeIf = themeIf;
        params.translationsIf = translationsIf;
        params.mobileHelpIf = mobileHelpIf;
        params.posHelpIf = posHelpIf;
    
        return impl.dataForMobileUser(params);
    }

    public final static String MOBILE_PAGE_CONTENT = "/mobile/page/{id}";

    /**
     * Get a mobile page content
     */
    @RequestMapping(value = MOBILE_PAGE_CONTENT, produces = {TEXT_HTML_VALUE, APPLICATION_JSON_VALUE}, method = RequestMethod.GET)
    public ResponseEntity<String> mobilePageContent(@PathVariable("id") String id, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /mobile/page/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // The id is passed on as the raw path string, and MobileApiImpl converts it.
        return impl.mobilePageContent(id);
    }

}
