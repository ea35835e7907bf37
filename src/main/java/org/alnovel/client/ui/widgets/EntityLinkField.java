/*
 * Links an entity to its detail page for the given anchor, passing the entity id as the "id" token
 * parameter.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.model.EntityVO;

/**
 * 
 * A link field that points to a specific detail page
 * 
 * 
 */
public class EntityLinkField<T extends EntityVO> extends AbstractLinkField<T> {
	private PageAnchor<?> anchor;

	public EntityLinkField(final PageAnchor<?> anchor) {
		super();
		this.anchor = anchor;
	}

	public EntityLinkField(final PageAnchor<?> anchor, final T vo) {
		super();
		this.anchor = anchor;
		// The value is set after the anchor, because updating the link needs the anchor.
		setValue(vo);
	}

	public EntityLinkField(final PageAnchor<?> anchor, final T vo, final String label) {
		super();
		this.anchor = anchor;
		setValue(vo);
		setLabel(label);
	}

	@Override
	protected void updateLinkUrl(final HyperlinkPanel link, final T value) {
		// The history token is set on the field itself; the link text comes from the value's
		// toString.
		setHistoryToken(Pages.token(anchor, "id", value.getId()));
		link.setText(value.toString());
	}

}
