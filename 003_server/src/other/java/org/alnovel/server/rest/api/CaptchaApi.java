/*
 * Maps the two captcha endpoints: POST /captcha creates a captcha and GET /captcha/{id} streams
 * its image. Both handlers set the request, an operation label and the Error class as request
 * attributes, then delegate to CaptchaApiImpl. The content handler first packs its four inputs
 * into a GetCaptchaContentParams object.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class CaptchaApi {

    /**
     * Plain holder for the content request's inputs, with a constant naming each query or path
     * parameter. Any field may be null except id, which comes from the required path variable.
     */
    public static class GetCaptchaContentParams {
        /**
         * The Captcha ID used to request its content
         */
        public String id;
        public static final String ID = "id";
        /**
         * The group used when reading the captcha image.
         */
        public String group;
        public static final String GROUP = "group";
        /**
         * The desired output image width.
         */
        public Integer width;
        public static final String WIDTH = "width";
        /**
         * The desired output image height.
         */
        public Integer height;
        public static final String HEIGHT = "height";
    }


    @Autowired
    private CaptchaApiImpl impl;

    /**
     * The mapping below uses this constant as its path, so changing the constant moves the
     * endpoint.
     */
    public static final String GET_CAPTCHA_CONTENT = "/captcha/{id}";
    /**
     * Retrieves the actual image content of a previously generated Captcha, as PNG file.
     */
    @RequestMapping(value = GET_CAPTCHA_CONTENT, produces={"image/_*", "application/json"}, method=RequestMethod.GET)
    public ResponseEntity<InputStream> getCaptchaContent(
         @PathVariable("id") String id,  @RequestParam(value = "group", required = false) String group,  @RequestParam(value = "width", required = false) Integer width,  @RequestParam(value = "height", required = false) Integer height,
         HttpServletRequest __request
    ) throws Exception {
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "GET /captcha/{id}");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Copies the four bound values one to one. Width and height stay null when not sent, and
        // the impl uses that to decide whether to build dimensions at all.
        GetCaptchaContentParams __inputObj = new GetCaptchaContentParams();
        __inputObj.id = id;
        __inputObj.group = group;
        __inputObj.width = width;
        __inputObj.height = height;

         return impl.getCaptchaContent(__inputObj);
    }


    public static final String NEW_CAPTCHA = "/captcha";
    /**
     * Generates a new Captcha instance and returns its ID
     */
    @RequestMapping(value = NEW_CAPTCHA, produces={"text/plain", "application/json"}, method=RequestMethod.POST)
    public ResponseEntity<String> newCaptcha(
         @RequestParam(value = "group", required = false) String group,
         HttpServletRequest __request
    ) throws Exception {
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "POST /captcha");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
         // The group is optional; the impl adds it to the Location URI only when it is not blank.
         return impl.newCaptcha(group       );
    }

}
