package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DataForUi;
import org.alnovel.server.rest.model.UiKind;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Spring MVC controller for the UI data endpoint. It only declares the HTTP binding and Swagger
 * docs. All behavior is delegated to UIApiImpl, so it stays a thin adapter whose parameter names
 * must match the DataForUiParams constants.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/UI", description = "the UI API")
public class UIApi {

    /**
     * Injected by Spring. Calls are forwarded here unchanged after the request parameters are
     * copied into a DataForUiParams holder.
     */
    @Autowired
    private UIApiImpl impl;

    /**
     * Plain holder for the query parameters of the data-for-ui operation. Every field is optional
     * and may be null when the client omits it, so consumers must tolerate nulls.
     */
    public static class DataForUiParams {
        /**
         * Select which fields to include on returned data. If nothing is set,
         * all object fields are returned. Unprefixed field names will be
         * handled like a whitelist (only listed fields will be included), while
         * names starting with a minus (-) or exclamation mark (!) will be
         * handled as blacklist (listed fields will not be included). This works
         * for nesting as well. For example:
         * <code>a,b.b1,c.-c1,c.-c2</code> will return the fields <code>a</code>
         * , <code>b</code> (containing only the <code>b1</code> field) and
         * <code>c</code> (containing all its fields except for <code>c1</code>
         * or <code>c2</code>).
         */
        public List<String> fields;
        public static final String FIELDS = "fields";
        /**
         * Specifies the kind of user interface to get data for. If null then no  data related to the UI will be returned. Possible values are:
         * <ul>
         * <li>custom: A custom front-end application. Has no headers, footers or theme</li>
         * <li>main: The main web user interface</li>
         * <li>mobile: The mobile application user interface</li>
         * <li>pay: The Ticket / Easy invoice confirmation application user interface</li>
         * </ul>
         */
        public UiKind kind;
        /**
         * Query parameter name for kind. A value outside the UiKind constants fails binding before
         * the handler body runs.
         */
        public static final String KIND = "kind";
        /**
         * The last known Alnovel version. Sometimes, data to be cached depends on the version of the Alnovel application, and this helps controlling such cases
         */
        public String alnovelVersion;
        /**
         * Query parameter name for alnovelVersion. It is passed through as an opaque string.
         */
        public static final String ALNOVEL_VERSION = "alnovelVersion";
        /**
         * Controls the header cache. If is a boolean value (<code>true</code> or <code>false</code>) will forcibly return or skip the content. Otherwise, it should be a string in the form <code>id|version</code>. In this case, the content will be returned only when changed. When blank will always return it.
         */
        public String headerIf;
        /**
         * Query parameter name for the header cache control value.
         */
        public static final String HEADER_IF = "headerIf";
        /**
         * Controls the footer cache. If is a boolean value (<code>true</code> or <code>false</code>) will forcibly return or skip the content. Otherwise, it should be a string in the form <code>id|version</code>. In this case, the content will be returned only when changed. When blank will always return it.
         */
        public String footerIf;
        /**
         * Query parameter name for the footer cache control value.
         */
        public static final String FOOTER_IF = "footerIf";
        /**
         * Controls the theme cache. If is a boolean value (<code>true</code> or <code>false</code>) will forcibly return or skip the content. Otherwise, it should be a string in the form <code>id|version</code>. In this case, the content will be returned only when changed. When blank will always return it.
         */
        public String themeIf;
        /**
         * Query parameter name for the theme cache control value.
         */
        public static final String THEME_IF = "themeIf";
        /**
         * Flag used to indicate how the theme must be returned (if returned): true means the theme components (base / advanced definitions and custom style) will be filled. Otherwise the final CSS (i. e the theme content). Only valid if the kind of the user interface is NOT `mobile`. For that kind the theme es always returned by its components.
         */
        public Boolean themeByComponents;
        /**
         * Query parameter name for themeByComponents. When absent the field stays null, and the
         * implementation treats null as false.
         */
        public static final String THEME_BY_COMPONENTS = "themeByComponents";
    }

    /**
     * Path of the GET operation. It is also reused verbatim in the restOperation request
     * attribute, so the mapping and the reported operation name cannot drift apart.
     */
    public static final String DATA_FOR_UI = "/ui/data-for-ui";

    /**
     * Every parameter is required = false, so a bare GET with no query string is valid and yields
     * the defaults described in the parameter docs.
     */
    @ApiOperation(value = "Returns useful data required to properly display a user interface", notes = "The returned data contains settings and also content like header, footer \nand theme.\n", response = DataForUi.class)
    @ApiResponses(value = { @io.swagger.annotations.ApiResponse(code = 200, message = "Returns the data for display a user interface"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = UIApi.DATA_FOR_UI, produces = { "application/json" }, method = RequestMethod.GET)
    public ResponseEntity<DataForUi> dataForUi(
            @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = DataForUiParams.FIELDS, required = false) List<String> fields,
            @io.swagger.annotations.ApiParam(value = "Specifies the kind of user interface to get data for. If null then no  data related to the UI will be returned. Possible values are:\n* custom: A custom front-end application. Has no headers, footers or theme\n* main: The main web user interface\n* mobile: The mobile application user interface\n* pay: The Ticket / Easy invoice confirmation application user interface\n", allowableValues = "{values=[custom, main, mobile, pay]}") @RequestParam(value = DataForUiParams.KIND, required = false) UiKind kind,
            @io.swagger.annotations.ApiParam(value = "The last known Alnovel version. Sometimes, data to be cached depends on the version of the Alnovel application, and this helps controlling such cases\n") @RequestParam(value = DataForUiParams.ALNOVEL_VERSION, required = false) String alnovelVersion,
            @io.swagger.annotations.ApiParam(value = "Controls the header cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = DataForUiParams.HEADER_IF, required = false) String headerIf,
            @io.swagger.annotations.ApiParam(value = "Controls the footer cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = DataForUiParams.FOOTER_IF, required = false) String footerIf,
            @io.swagger.annotations.ApiParam(value = "Controls the theme cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = DataForUiParams.THEME_IF, required = false) String themeIf,
            @io.swagger.annotations.ApiParam(value = "Flag used to indicate how the theme must be returned (if returned): true means the theme components (base / advanced definitions and custom style) will be filled. Otherwise the final CSS (i. e the theme content). Only valid if the kind of the user interface is NOT `mobile`. For that kind the theme es always returned by its components.\n") @RequestParam(value = DataForUiParams.THEME_BY_COMPONENTS, required = false) Boolean themeByComponents,
            HttpServletRequest request) throws Exception {
        // Records the operation as "GET /ui/data-for-ui" on the request. This attribute and
        // errorType are set before delegating, so they are already present if the implementation
        // throws.
        request.setAttribute("restOperation", "GET " + UIApi.DATA_FOR_UI);
        // Declares which model class describes the error body for this operation, for code that
        // reads the attribute when an exception escapes.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The individual parameters are packed into one object so the implementation signature
        // stays stable when parameters are added.
        UIApi.DataForUiParams dataForUiParams = new UIApi.DataForUiParams();
        dataForUiParams.fields = fields;
        dataForUiParams.kind = kind;
        dataForUiParams.alnovelVersion = alnovelVersion;
        dataForUiParams.headerIf = headerIf;
        dataForUiParams.footerIf = footerIf;
        dataForUiParams.themeIf = themeIf;
        dataForUiParams.themeByComponents = themeByComponents;
        // The implementation builds the whole response, including status and field filtering;
        // nothing is post-processed here.
        return impl.dataForUi(dataForUiParams);
    }

}
