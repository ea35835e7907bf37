package org.alnovel.client.app;

import java.util.Collection;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.setup.SetupPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.client.ui.layout.LinkMenuItem;
import org.alnovel.client.ui.layout.MenuLink;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Class to resolve pages according to history tokens
 */
public class Pages {
	/**
	 * An inner class to wrap the corresponding page object and the internal state associated
	 */
	public static class PageAndParameters {
		private final Page page;
		private final String internalState;
		private final Parameters parameters;

		public PageAndParameters(Page page, String internalState, Parameters parameters) {
			this.page = page;
			this.internalState = internalState;
			this.parameters = parameters;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof PageAndParameters)) {
				return false;
			}
			PageAndParameters pp = (PageAndParameters) obj;
			// Consistent with hashCode: null fields are skipped there and compared as both-null
			// here.
			if (ObjectHelper.equalsOrBothNull(page, pp.page) && ObjectHelper.equalsOrBothNull(internalState, pp.internalState) && ObjectHelper.equalsOrBothNull(parameters, pp.parameters)) {
				return true;
			}
			return false;
		}

		public String getInternalState() {
			return internalState;
		}

		public Page getPage() {
			return page;
		}

		public Parameters getParameters() {
			return parameters;
		}

		@Override
		public int hashCode() {
			// Product of the field hashes, for example 13 * 2 * 3 = 78 for page hash 2 and state
			// hash 3. Any field hash of 0 makes the whole hash 0.
			int hashCode = 13;
			if (page != null) {
				hashCode *= page.hashCode();
			}
			if (internalState != null) {
				hashCode *= internalState.hashCode();
			}
			if (parameters != null) {
				hashCode *= parameters.hashCode();
			}
			return hashCode;
		}
	}

	/**
	 * A full token reads alias[:internalState][!parameters], for example "a.b.c:s!p".
	 */
	public static final String MODULE_SEPARATOR = ".";

	public static final String PARAMETERS_SEPARATOR = "!";

	public static final String INTERNAL_SEPARATOR = ":";

	/**
	 * Searches the given collection for a MenuLink or LinkMenuItem whose token matches the menu token of the given page
	 */
	public static <T> T getLinkForPage(Page page, Collection<T> links, Class<T> linkClass) {
		if (links == null || page == null) {
			return null;
		}
		for (T link : links) {
			PageAnchor<?> linkAnchor = null;
			String internalState = null;
			Parameters linkParams = null;
			// linkClass selects the cast. Links of any other class are skipped.
			if (linkClass.equals(MenuLink.class)) {
				linkAnchor = ((MenuLink)link).getPage();
				internalState = ((MenuLink)link).getInternalState();
				linkParams = ((MenuLink)link).getParameters();
			} else if (linkClass.equals(LinkMenuItem.class)) {
				linkAnchor = ((LinkMenuItem)link).getPage();
				internalState = ((LinkMenuItem)link).getInternalState();
				linkParams = ((LinkMenuItem)link).getParameters();
			} else {
				continue;
			}
			if (linkAnchor != null) {
				String token = token(linkAnchor, internalState, linkParams);
				// The link matches when its token, built the same way as the page's, equals the
				// page's menu token.
				if (token.equals(page.getMenuToken())) {
					return link;
				}
			}
		}
		return null;
	}

	/**
	 * checks if the logged user has access to a page.
	 * 
	 * @param page to check access to
	 */
	public static boolean isAccessible(PageAnchor<?> page) {
		if (page == null) {
			return false;
		}
		SecurityElement[] permissionAndRoles = page.security();
		// A null or empty security array makes the page public.
		if (permissionAndRoles == null || permissionAndRoles.length == 0) {
			// page accessible to all users
			return true;
		}
		return LoggedUser.hasSecurity(permissionAndRoles);
	}

	/**
	 * Load a page from a token
	 */
	public static void load(String historyToken, final RpcCallback<PageAndParameters> callback) {
		// Setup mode overrides any token, including logout.
		if (Alnovel.isSetup()) {
			historyToken = token(SetupPageAnchor.SETUP);
		} else if (StringHelper.isBlank(historyToken)) {
			historyToken = token(UsersPageAnchor.HOME);
		} else if (PageAliases.isLogout(historyToken)) {
			Alnovel.logout();
			return;
		}

		// Check if the token contains an internal-state
		Pair<String, String> pair = Navigation.splitInternalState(historyToken);
		historyToken = pair.getFirst();
		final String internalState = pair.getSecond();

		// Resolve the correspondent page
		final String parametersPart;
		final PageAliases.TokenDescriptor tokenInfo;
		try {
			// Lets see if parameters were included in the historyToken
			String moduleSubmodulePagePart;
			int paramsIndex = historyToken.indexOf(Pages.PARAMETERS_SEPARATOR);
			// A "!" at position 0 is not treated as a parameter separator. The whole token goes to
			// alias resolution.
			if (paramsIndex <= 0) {
				// No parameters
				moduleSubmodulePagePart = historyToken;
				parametersPart = null;
			} else {
				moduleSubmodulePagePart = historyToken.substring(0, paramsIndex);
				parametersPart = historyToken.substring(paramsIndex + 1);
			}

			// Resolve the correspondent token descriptor
			tokenInfo = PageAliases.getTokenDescriptor(moduleSubmodulePagePart);
		} catch (Exception e) {
			callback.onFailure(e);
			return;
		}

		// Resolve the corresponding page factory
		PageFactory<?> factory = PageFactoryRegistry.resolveFactory(tokenInfo.getModule().toUpperCase());

		try {
			// Create the page with its parameters
			factory.build(tokenInfo.getSubmodule().toUpperCase(), tokenInfo.getPage().toUpperCase(), new PageLoadedCallback() {
				@Override
				public void onPageLoaded(PageAnchor<?> pageAnchor, Page dynamicPage) {
					try {
						dynamicPage.setPageAnchor(pageAnchor);
						// parametersPart is null when the token had no "!".
						Parameters parameters = Parameters.parse(parametersPart);
						callback.onSuccess(new PageAndParameters(dynamicPage, internalState, parameters));
					} catch (Exception e) {
						ErrorHandler.handle(e);
					}
				}
			});
		} catch (Exception e) {
			callback.onFailure(e);
			return;
		}
	}

	/**
	 * shortcut for
	 * pageFor(anchorEnum, null, callback);
	 *
	 * @param pageAnchor
	 * @param callback - invoked after page and parameters have been loaded - @see
	 *        {@link PageLoadedCallback} # onPageLoaded(PageAnchor, Object)
	 */
	public static void pageFor(PageAnchor<?> pageAnchor, PageLoadedCallback callback) {
		pageFor(pageAnchor, null, callback);
	}

	/**
	 * Builds the {@link Page} for the given page anchor, with the given parameters.
	 * @param anchorEnum
	 * @param parameters
	 * @param callback - invoked after page and parameters have been loaded - @see
	 *        {@link PageLoadedCallback} # onPageLoaded(PageAnchor, Object)
	 **/
	public static void pageFor(PageAnchor<?> anchorEnum, final Parameters parameters, final PageLoadedCallback callback) {
		// Enum names are passed directly. resolveFactory upper-cases the module name again, which
		// leaves it unchanged.
		PageFactory<?> factory = PageFactoryRegistry.resolveFactory(((Submodule) anchorEnum.submodule()).module().name());
		factory.build(((Submodule) anchorEnum.submodule()).name(), anchorEnum.name(), new PageLoadedCallback() {
			@Override
			public void onPageLoaded(PageAnchor<?> pageAnchor, Page page) {
				page.setPageAnchor(pageAnchor);
				// The page never receives null parameters.
				page.setParameters(parameters == null ? new Parameters() : parameters);
				callback.onPageLoaded(pageAnchor, page);
			}
		});
	}

	/**
	 * Returns the token string associated with the given page
	 */
	public static String token(Page page) {
		return token(page.getPageAnchor(), page.getInternalState(), page.getParameters());
	}

	/**
	 * Returns the token string associated with the given page anchor
	 */
	public static String token(PageAnchor<?> page) {
		// An empty params token means no "!" suffix is appended.
		return token(page, "");
	}

	/**
	 * Returns the token string associated with the given page and optional state parameters
	 */
	public static String token(PageAnchor<?> page, Parameters params) {
		return token(page, null, params);
	}

	/**
	 * Returns the token string associated with the given page and the given
	 * state parameters
	 */
	public static String token(PageAnchor<?> page, String paramsToken) {
		// This overload never adds an internal state.
		StringBuilder token = new StringBuilder(PageAliases.getAlias(page));
		if (StringHelper.isNotBlank(paramsToken)) {
			token.append(PARAMETERS_SEPARATOR);
			token.append(paramsToken);
		}
		return token.toString();
	}

	/**
	 * Return the token string associated with the given page and a
	 * first element parameter
	 */
	public static String token(PageAnchor<?> page, String paramName, Object paramValue) {
		return token(page, new Parameters(paramName, paramValue));
	}

	/**
	 * Returns the token string associated with the given page, its internal state and
	 * optional state parameters
	 */
	public static String token(PageAnchor<?> page, String internalState, Parameters params) {
		// A blank parameters token is dropped, so no trailing "!" is produced.
		String paramsToken = params == null ? null : StringHelper.trimToNull(params.toToken());
		return doGetToken(page, internalState, paramsToken);
	}

	private static String doGetToken(PageAnchor<?> page, String internalState, String paramsToken) {
		StringBuilder token = new StringBuilder(PageAliases.getAlias(page));
		// Only null omits the state. An empty string still appends ":" after the alias.
		if (internalState != null) {
			token.append(Pages.INTERNAL_SEPARATOR).append(internalState);
		}
		if (StringHelper.isNotBlank(paramsToken)) {
			token.append(Pages.PARAMETERS_SEPARATOR).append(paramsToken);
		}
		return token.toString();
	}

}
