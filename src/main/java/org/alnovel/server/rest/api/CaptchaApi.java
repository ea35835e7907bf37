package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Spring MVC controller for the captcha endpoints. It only records request attributes and binds
 * parameters; all work is delegated to CaptchaApiImpl. JSON is the default produced type, and
 * individual mappings widen it.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Captcha", description = "the Captcha API")
public class CaptchaApi {

    /**
     * Groups the path and query parameters of getCaptchaContent, so the implementation receives
     * them as one object.
     */
    public static class GetCaptchaContentParams {

        /**
         * The object identification
         *
         */
        public String id;
        /**
         * These constants hold the exact request parameter names used in the mapping below.
         * Renaming one without the other breaks references to the parameter.
         */
        public static final String ID = "id";

        /**
         * On public / user registration, it is possible to specify a
         * destination group, so the captcha background image will be taken
         * from this new group's configured theme.
         *
         */
        public String group;
        public static final String GROUP = "group";

        /**
         * The requested image width
         *
         */
        public Integer width;
        public static final String WIDTH = "width";

        /**
         * The requested file height
         *
         */
        public Integer height;
        public static final String HEIGHT = "height";

    }

    @Autowired
    private CaptchaApiImpl impl;

    /**
     * Must match the value of the GET mapping below.
     */
    public static final String GET_CAPTCHA_CONTENT = "/captcha/{id}";

    /**
     * Returns a captcha image content
     * Returns the image content of a captcha text. When neither &#x60;width&#x60; nor &#x60;height&#x60; are specified, returns the original size. The original ratio is always maintained. When only of one of  the dimensions is specified, it is used as maximum, and the other is calculated. When both are informed, the maximum size with the original ratio that fits both dimensions is used. 
     *
     * @param id      The object identification (required)
     * @param group   On public / user registration, it is possible to specify a
     *                destination group, so the captcha background image will be taken
     *                from this new group&#x27;s configured theme.
     *                 (optional)
     * @param width   The requested image width (optional)
     * @param height  The requested file height (optional)
     * @param request The request
     * @return the result of the implementation, after the image is written to the response
     * @throws Exception In case of an error
     */
    @ApiOperation(value = "Returns a captcha image content", notes = "Returns the image content of a captcha text. When neither `width` nor `height` are specified, returns the original size. The original ratio is always maintained. When only of one of  the dimensions is specified, it is used as maximum, and the other is calculated. When both are informed, the maximum size with the original ratio that fits both dimensions is used. \n", response = Void.class)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The image content"), @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"), @ApiResponse(code = 403, message = "Permission denied for such operation"), @ApiResponse(code = 404, message = "An expected data was not found"), @ApiResponse(code = 500, message = "Unexpected error")})
    @RequestMapping(value = "/captcha/{id}", produces = {"application/json", "image/jpeg", "image/gif", "image/png"}, method = RequestMethod.GET)
    public ResponseEntity<Void> getCaptchaContent(@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id, @ApiParam("On public / user registration, it is possible to specify a\ndestination group, so the captcha background image will be taken\nfrom this new group's configured theme.\n") @RequestParam(value = "group", required = false) String group, @ApiParam("The requested image width") @RequestParam(value = "width", required = false) Integer width, @ApiParam("The requested file height") @RequestParam(value = "height", required = false) Integer height, HttpServletRequest request) throws Exception {
        // The operation name and error model type are stored on the request before delegating.
        // They are therefore already present if the implementation throws.
        request.setAttribute("restOperation", "GET /captcha/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Omitted width or height stays null here. The implementation distinguishes "not given"
        // from a given size.
        GetCaptchaContentParams __params__ = new GetCaptchaContentParams();
        __params__.id = id;
        __params__.group = group;
        __params__.width = width;
        __params__.height = height;
        // The implementation writes the image bytes straight to the servlet response and returns
        // null, so no body passes through Spring.
        return impl.getCaptchaContent(__params__);
    }

    /**
     * Must match the value of the POST mapping below.
     */
    public static final String NEW_CAPTCHA = "/captcha";

    /**
     * Returns a new captcha challenge
     * Only allowed when internal captchas are in use. 
     *
     * @param group   On public / user registration, it is possible to specify a
     *                destination group, so the captcha background image will be taken
     *                from this new group&#x27;s configured theme.
     *                 (optional)
     * @param request The request
     * @return the captcha id
     * @throws Exception In case of an error
     */
    @ApiOperation(value = "Returns a new captcha challenge", notes = "Only allowed when internal captchas are in use. \n", response = String.class)
    @ApiResponses(value = {@ApiResponse(code = 201, message = "A new captcha challenge has been created. The captcha id is\nreturned on the body\n"), @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"), @ApiResponse(code = 403, message = "Permission denied for such operation"), @ApiResponse(code = 404, message = "An expected data was not found"), @ApiResponse(code = 500, message = "Unexpected error")})
    @RequestMapping(value = "/captcha", produces = {"application/json", "text/plain"}, method = RequestMethod.POST)
    public ResponseEntity<String> newCaptcha(@ApiParam("On public / user registration, it is possible to specify a\ndestination group, so the captcha background image will be taken\nfrom this new group's configured theme.\n") @RequestParam(value = "group", required = false) String group, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "POST /captcha");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Responds 201 with the new captcha id as a plain text body.
        return impl.newCaptcha(group);
    }

}
