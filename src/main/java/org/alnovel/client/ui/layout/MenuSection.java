/*
 * Heading that groups links; its list is created on the first addLink, so getLinks returns null
 * before then, and the section is valid only when some link in it is valid.
 */
package org.alnovel.client.ui.layout;

import java.util.ArrayList;
import java.util.List;

public class MenuSection extends MenuLink {

	private List<MenuLink> links;

	public MenuSection(final String label) {
		super(null, label);
	}

	public void addLink(final MenuLink link) {
		if (links == null) {
			links = new ArrayList<MenuLink>();
		}
		links.add(link);
	}

	public List<MenuLink> getLinks() {
		return links;
	}

	@Override
	public boolean isValid() {
		if (links != null) {
			for (final MenuLink link : links) {
				if (link.isValid()) {
					return true;
				}
			}
		}
		return false;
	}
}
