/*
 * Groups action links for one profile-management section of a user, carrying that section's header
 * key, an icon and the user's id. Every add overload resolves a label, translating message keys,
 * and funnels into the four-argument add, which builds an ActionLink tied to this section's userId
 * and appends it.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.utils.MessageKey;

public class ActionsSection {

	private ProfileManagementSection section;
	private MessageKey headerKey;
	private Icon icon;
	private Long userId;
	/**
	 * Links keep insertion order, which is the order callers added them.
	 */
	private List<ActionLink> links = new ArrayList<ActionLink>();

	public ActionsSection(ProfileManagementSection section, Icon icon, Long userId) {
		// The header comes from the section itself, so the section must not be null.
		headerKey = section.getMessageKey();
		this.section = section;
		this.icon = icon;
		this.userId = userId;
	}
	
	public ActionLink add(MessageKey key, ClickHandler onClick) {
		return add(Translation.message(key), null, null, onClick);
	}
	
	public ActionLink add(MessageKey key, PageAnchor<?> page) {
		return add(Translation.message(key), page, null, null);
	}
	
	public ActionLink add(MessageKey key, PageAnchor<?> anchor, Parameters parameters) {
		return add(Translation.message(key), anchor, parameters, null);
	}

	public ActionLink add(String title, ClickHandler onClick) {
		return add(title, null, null, onClick);
	}
	
	public ActionLink add(String label, PageAnchor<?> page) {
		return add(label, page, null, null);
	}
	
	public ActionLink add(String label, PageAnchor<?> page, Parameters parameters) {
		return add(label, page, parameters, null);
	}
	
	/**
	 * Either page or clickHandler may be null; the convenience overloads pass null for whichever
	 * they don't take.
	 */
	public ActionLink add(String label, PageAnchor<?> page, Parameters parameters, ClickHandler clickHandler) {
		ActionLink link = new ActionLink(label, page, parameters, userId, clickHandler);
		links.add(link);
		return link;
	}

	public MessageKey getHeaderKey() {
		return headerKey;
	}

	public Icon getIcon() {
		return icon;
	}

	/**
	 * Returns the live list, so changes by callers affect this section.
	 */
	public List<ActionLink> getLinks() {
		return links;
	}

	public ProfileManagementSection getSection() {
		return section;
	}

	public Long getUserId() {
		return userId;
	}
}
