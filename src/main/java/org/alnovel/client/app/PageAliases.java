/*
 * Translates between page anchors and the alias strings used in history tokens. A few pages get a
 * fixed short alias from the static tables. Every other page is addressed as module.submodule.page
 * in lower case. Outgoing aliases have underscores turned into hyphens, and parsed descriptors
 * turn hyphens back, so enum names with underscores survive the round trip.
 */
package org.alnovel.client.app;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.contentmanagement.contentitems.ContentItemsPageAnchor;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageAnchor;
import org.alnovel.client.app.system.setup.SetupPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.InvalidPageTokenException;
import org.alnovel.utils.Submodule;

/**
 * Aliases used in the history token that correspond to pages are defined here
 */
public class PageAliases {

	public static class TokenDescriptor {
		private String module;
		private String submodule;
		private String page;

		public TokenDescriptor() {
		}

		public TokenDescriptor(String module, String submodule, String page) {
			this.module = module;
			this.submodule = submodule;
			this.page = page;
		}

		public String getModule() {
			return module;
		}

		public String getPage() {
			return page;
		}

		public String getSubmodule() {
			return submodule;
		}

		/**
		 * Rewrites the fields in place and returns this. Calling it twice changes nothing, because
		 * no hyphens remain after the first pass.
		 */
		public TokenDescriptor toInternal() {
			page = PageAliases.toInternal(page);
			submodule = PageAliases.toInternal(submodule);
			module = PageAliases.toInternal(module);
			return this;
		}

	}

	private static final String LOGOUT_ALIAS = "logout";
	/**
	 * Both maps are filled once, in the static block. The reverse map is only correct while each
	 * alias belongs to a single anchor; if an alias were repeated, whichever entry is iterated
	 * last would win.
	 */
	private static final Map<PageAnchor<?>, String> tokenToAliasMap = new HashMap<PageAnchor<?>, String>();
	private static final Map<String, PageAnchor<?>> aliasToTokenMap;

	static {
		// Fill the token map with specific aliases
		tokenToAliasMap.put(SetupPageAnchor.SETUP, "setup");
		tokenToAliasMap.put(UsersPageAnchor.HOME, "home");
		tokenToAliasMap.put(LoginPageAnchor.LOGIN, "login");

		tokenToAliasMap.put(AccountsPageAnchor.MY_ACCOUNTS_SUMMARY, "summary");
		tokenToAliasMap.put(AccountsPageAnchor.MY_ACCOUNT_HISTORY, "history");
		tokenToAliasMap.put(ContentItemsPageAnchor.MENU_ITEM_CONTENT, "page-content");
		tokenToAliasMap.put(NotificationSettingsPageAnchor.MY_SETTINGS, "my-notification-settings");

		// Fill the reverse hash
		aliasToTokenMap = new HashMap<String, PageAnchor<?>>();
		for (Map.Entry<PageAnchor<?>, String> entry : tokenToAliasMap.entrySet()) {
			aliasToTokenMap.put(entry.getValue(), entry.getKey());
		}
	}

	/**
	 * Returns the token string associated with the given page
	 */
	public static String getAlias(PageAnchor<?> pageAnchor) {
		// Example: an anchor with no fixed alias, named MY_PAGE in submodule FOO_BAR of module
		// USERS, builds users.foo_bar.my_page, which toExternal turns into users.foo-bar.my-page.
		String alias = tokenToAliasMap.get(pageAnchor);
		if (alias == null) {
			StringBuilder token = new StringBuilder();
			token.append(((Submodule) pageAnchor.submodule()).module().name().toLowerCase());
			token.append(Pages.MODULE_SEPARATOR);
			token.append(((Submodule) pageAnchor.submodule()).name().toLowerCase());
			token.append(Pages.MODULE_SEPARATOR);
			token.append(pageAnchor.name().toLowerCase());
			alias = token.toString();
		}
		return toExternal(alias);
	}

	/**
	 * Returns the token descriptor corresponding to the given alias
	 */
	public static TokenDescriptor getTokenDescriptor(String alias) {
		// The alias is looked up exactly as given, so a fixed alias only matches with the same
		// case and hyphens.
		PageAnchor<?> pageAnchor = aliasToTokenMap.get(alias);
		TokenDescriptor desc;
		if (pageAnchor == null) {
			// This is not a specific token used for a common page: lets use the module, submodule and page parts
			int pageIndex = alias.lastIndexOf(Pages.MODULE_SEPARATOR);
			int submoduleIndex = alias.indexOf(Pages.MODULE_SEPARATOR);
			// Rejects aliases with fewer than two separators (first and last index equal,
			// including -1 when there is none) or with a leading separator. For example,
			// users.profile.edit splits at 5 and 13 into users, profile and edit, while a.b.c.d
			// yields the submodule b.c.
			if ((submoduleIndex == pageIndex) || (submoduleIndex <= 0) || (pageIndex <= 0)) {
				throw new InvalidPageTokenException(alias);
			}
			String module =  alias.substring(0, submoduleIndex);
			String submodule = alias.substring(submoduleIndex + 1, pageIndex);
			String page = alias.substring(pageIndex + 1);
			desc = new TokenDescriptor(module, submodule, page);
		} else {
			desc = new TokenDescriptor();
			desc.module = ((Submodule) pageAnchor.submodule()).module().name().toLowerCase();
			desc.submodule = ((Submodule) pageAnchor.submodule()).name().toLowerCase();
			desc.page = pageAnchor.name().toLowerCase();
		}
		// Both branches end in internal form, with underscores in place of hyphens, ready for the
		// caller to upper-case and look up as enum names.
		return desc.toInternal();
	}

	public static boolean isLogout(String alias) {
		return LOGOUT_ALIAS.equalsIgnoreCase(alias);
	}

	private static String toExternal(String token) {
		return token.replace('_', '-');
	}

	private static String toInternal(String token) {
		return token.replace('-', '_');
	}

}
