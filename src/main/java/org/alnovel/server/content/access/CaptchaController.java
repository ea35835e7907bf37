/*
 * Serves captcha images as PNG. Both mappings end in the same method, and the one without a group
 * path segment passes null. The optional group text is turned into a group value before the
 * captcha service reads the image for the given id.
 */
package org.alnovel.server.content.access;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CaptchaService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller responsible for captchas
 */
@Controller
public class CaptchaController {

    @Autowired
    private CaptchaService captchaService;

    @RequestMapping("/captcha/{id}")
    public void generateCaptchaImage(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws Exception {
        // Delegates with no group, so both URLs share one code path.
        generateCaptchaImage(request, response, id, null);
    }

    @RequestMapping("/captcha/{id}/{group}")
    public void generateCaptchaImage(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id,
            @PathVariable final String group) throws Exception {
        BasicGroupVO groupVO = ModelHelper.voFromString(BasicGroupVO.class, group);
        SerializableInputStream in = captchaService.readImage(id, groupVO, null);
        // Marks the response as not cacheable, so each fetch gets the current image rather than a
        // stored one.
        ServletHelper.setNoCache(response);
        response.setContentType(ContentType.PNG.getMimeType());
        IOUtils.copy(in, response.getOutputStream());
        response.flushBuffer();
    }

}
