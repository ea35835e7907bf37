/*
 * Serves the help pages for members, admins and admin SMS help. Each mapped method picks a role
 * and whether SMS help is wanted, and the shared dispatch loads the help content for that role,
 * then builds the "help" view from the index page model. On top of that model it adds the theme
 * stylesheet URL, a "licensed to" line and the help content.
 */
package org.alnovel.server.content;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.licensing.BasicLicenseVO;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.StaticContentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class HelpController extends BaseContentController {

    @Autowired
    private StaticContentService staticContentService;
    @Autowired
    private IndexController indexController;

    /**
     * Mapped to /help/user and shows help for the MEMBER role.
     */
    @RequestMapping("/help/user")
    public ModelAndView helpAdmin(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        return dispatch(Role.MEMBER, request, response);
    }

    @RequestMapping("/help/admin/sms")
    public ModelAndView helpAdminSms(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        return dispatch(true, Role.ADMIN, request, response);
    }

    /**
     * Mapped to /help/admin and shows help for the ADMIN role.
     */
    @RequestMapping("/help/admin")
    public ModelAndView helpUser(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        return dispatch(Role.ADMIN, request, response);
    }

    private ModelAndView dispatch(final boolean isSmsHelp, final Role role, final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        final String helpContent = isSmsHelp ? staticContentService.getSmsHelpContent(role) : staticContentService.getHelpContent(role);
        // With no help content for the role, null is returned and no help view is rendered.
        if (helpContent == null) {
            return null;
        }
        final BasicInitializationData initializationData = initializationService.getBasicInitializationData();
        final ModelAndView mav = new ModelAndView("help").addAllObjects(indexController.indexModel(ServletHelper.getRequestData(), initializationData));
        // Relies on the index model holding a BasicLicenseVO under "license"; the organization
        // name read from it is used below.
        final BasicLicenseVO license = (BasicLicenseVO) mav.getModel().get("license");
        final String organizationName = license.getOrganizationName();

        // Determine the 'This Alnovel instance is licensed to...' message
        String licensedTo = message(GeneralKeys.Ui.HELP_LICENSED_TO, organizationName);
        // If the translated text does not contain the organization name, a fixed English sentence
        // that names it is used instead.
        if (!licensedTo.contains(organizationName)) {
            licensedTo = "This Alnovel instance is licensed to " + organizationName;
        }

        // Provide the theme URL and the text message
        mav.addObject(
                "themeUrl",
                "/content/themes/" + initializationData.getThemeId() + ".css?_k="
                        + initializationData.getResourceCacheKey() + "&lastModified=" + initializationData.getThemeLastModified());
        mav.addObject("licensedTo", licensedTo);

        mav.addObject("helpContent", helpContent);
        return mav;
    }

    private ModelAndView dispatch(final Role role, final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        return dispatch(false, role, request, response);
    }

}
