/*
 * Accepts an uploaded license file and applies it through LicenseService.offlineUpdate, then
 * replies with a bare upload success or a JSON error.
 */
package org.alnovel.server.content.system;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.LicenseService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class LicenseController extends BaseContentController {
    @Autowired
    private LicenseService licenseService;

    /**
     * Every exception from reading the upload or from the service is caught and written as a JSON
     * error, so this handler does not throw in normal use.
     */
    @RequestMapping(value = "/license/upload", method = RequestMethod.POST)
    public void getCurrentConfiguration(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file) throws Exception {
        try {
            licenseService.offlineUpdate(new SerializableInputStream(file.getInputStream()));
            ServletHelper.writeUploadSuccess(request, response);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

}
