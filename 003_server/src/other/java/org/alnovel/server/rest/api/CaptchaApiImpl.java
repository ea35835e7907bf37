/*
 * Serves the captcha endpoints through CaptchaService: it writes image bytes straight to the
 * servlet response and reports each new captcha with a 201 reply.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CaptchaService;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class CaptchaApiImpl extends BaseApiImpl {

    @Autowired
    private CaptchaService captchaService;

    public ResponseEntity<InputStream> getCaptchaContent(CaptchaApi.GetCaptchaContentParams params) throws IOException {
        DimensionsDTO dimensions = null;
        // Dimensions are built only if width or height is given, and the missing one becomes 0, so
        // width=200 alone gives dimensions(200, 0). With neither given, null is passed to the
        // service.
        if (params.width != null || params.height != null) {
            dimensions = ModelHelper.dimensions(ObjectHelper.defaultValue(params.width, 0), ObjectHelper.defaultValue(params.height, 0));
        }
        HttpServletResponse response = ServletHelper.getResponse();
        // Headers are set before any bytes are written, since a servlet response ignores header
        // changes once it is committed.
        ServletHelper.setContentType(response, ContentType.PNG);
        ServletHelper.setNoCache(response);
        // try-with-resources closes the image stream after it is copied, including when writing
        // fails.
        try (SerializableInputStream contents = captchaService.readImage(params.id, ModelHelper.voFromString(BasicGroupVO.class, params.group), dimensions)) {
            ServletHelper.writeContents(response, contents);
        }
        return null;
    }

    public ResponseEntity<String> newCaptcha(String group) throws URISyntaxException {
        String captcha = captchaService.generate();
        List<String> paths = new ArrayList<String>();
        paths.add("captcha");
        paths.add(captcha);
        // For id abc and group g the segments are captcha, abc, g; a blank group is left out,
        // giving captcha, abc.
        if (StringHelper.isNotBlank(group)) {
            paths.add(group);
        }
        return created(this.apiHelper.uriFromApi(paths), captcha);
    }

}
