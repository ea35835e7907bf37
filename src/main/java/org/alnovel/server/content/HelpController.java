/*
 * Serves the role-specific help pages. Each mapped handler picks a role (and, for one path, the
 * SMS variant) and hands off to a shared dispatch. Dispatch loads the help text from
 * StaticContentService and reuses IndexController's page model under the "help" view. It then adds
 * a localized licensing line and the help text to that model. When no help text exists for the
 * role, dispatch yields null instead of a model.
 */
package org.alnovel.server.content;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.licensing.BasicLicenseVO;
import org.alnovel.services.contentmanagement.StaticContentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * Controller to manage the help pages
 */
@Controller
public class HelpController extends BaseContentController {

	@Autowired
	private StaticContentService staticContentService;
	@Autowired
	private IndexController indexController;

	@RequestMapping("/help/user")
	public ModelAndView helpAdmin(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		return dispatch(Role.MEMBER, request, response);
	}

	@RequestMapping("/help/admin/sms")
	public ModelAndView helpAdminSms(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        return dispatch(true, Role.ADMIN, request, response);
    }

	@RequestMapping("/help/admin")
	public ModelAndView helpUser(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		return dispatch(Role.ADMIN, request, response);
	}

	/**
	 * The flag chooses between the SMS and the general help text for the role, and the page model,
	 * with the license read below, is built only once content is known to exist.
	 */
	private ModelAndView dispatch(boolean isSmsHelp, final Role role, final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		final String helpContent = isSmsHelp ?  staticContentService.getSmsHelpContent(role) : staticContentService.getHelpContent(role);
		if (helpContent == null) {
			// No help content available
			return null;
		}

		final ModelAndView mav = indexController.indexModelAndView(request, response, "help");
		// Relies on indexModelAndView having stored a BasicLicenseVO under "license", whose
		// organization name feeds the message below.
		final BasicLicenseVO license = (BasicLicenseVO) mav.getModel().get("license");
		final String organizationName = license.getOrganizationName();
		String licensedTo = message(GeneralKeys.Ui.HELP_LICENSED_TO, organizationName);
		// A translated text whose pattern omits the argument would render without the organization
		// name, and this containment check detects that case.
		if (!licensedTo.contains(organizationName)) {
			// The message does not contain the organization name - use a fixed text instead
			licensedTo = "This Alnovel instance is licensed to " + organizationName;
		}
		mav.addObject("licensedTo", licensedTo);
		mav.addObject("helpContent", helpContent);
		return mav;
	}

	private ModelAndView dispatch(final Role role, final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		return dispatch(false, role, request, response);
	}

}
