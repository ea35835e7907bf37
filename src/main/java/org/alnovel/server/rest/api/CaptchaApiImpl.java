/*
 * Serves captcha challenges over REST. newCaptcha asks CaptchaService for a new challenge and
 * answers with its id and location, and getCaptchaContent streams the image for that id straight
 * into the servlet response as PNG with no-cache headers.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CaptchaService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class CaptchaApiImpl extends BaseApiImpl {

    @Autowired
    private CaptchaService captchaService;

    @SneakyThrows
    public ResponseEntity<Void> getCaptchaContent(final CaptchaApi.GetCaptchaContentParams params) throws IOException {
        DimensionsDTO dimensions = null;
        // Dimensions are built only when at least one side is requested; a missing side defaults
        // to 0, so width 200 with no height yields dimensions of 200 by 0.
        if (params.width != null || params.height != null) {
            dimensions = ModelHelper.dimensions(ObjectHelper.defaultValue(params.width, 0), ObjectHelper.defaultValue(params.height, 0));
        }
        final HttpServletResponse response = ServletHelper.getResponse();
        ServletHelper.setContentType(response, ContentType.PNG);
        ServletHelper.setNoCache(response);
        // Try-with-resources closes the stream after its contents are written. The method returns
        // null because the image is already in the response rather than carried in the entity.
        try (SerializableInputStream image = captchaService.readImage(apiHelper.fromId(params.id), ModelHelper.voFromString(BasicGroupVO.class, params.group), dimensions);) {
            ServletHelper.writeContents(response, image);
        }
        return null;
    }

    public ResponseEntity<String> newCaptcha(final String group) throws URISyntaxException {
        final String id = ApiHelper.toId(captchaService.generate());
        final List<String> paths = new ArrayList<>();
        paths.add("captcha");
        paths.add(id);
        // The location path is captcha/{id}, with the group added as a third segment only when it
        // is not blank; created answers 201 with the id as a text body.
        if (StringHelper.isNotBlank(group)) {
            paths.add(group);
        }
        return created(apiHelper.uriFromApi(paths), id);
    }

}
