package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import java.util.Collection;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Field used to display a collection of entities.
 * A 'view' link is shown, followed by the entities in parentheses.
 * Alternatively, the entities can be shown as the link text itself.
 * 
 * @param <VO> The type of the entity
 */
public class ActiveEntityCollectionField<VO extends EntityVO> extends WidgetField {

	private FlowPanel container;
	private HyperlinkPanel link;
	private String delimiterString = ", ";
	private boolean entitiesAsLink;
	private InlineLabel entitiesLabel;
	private Collection<VO> entities;
	private String linkText;

	public ActiveEntityCollectionField() {
		// The link, a space and the entities label are added in this order, so the entities always
		// follow the link on the same line.
		container = new FlowPanel();
		linkText = Translation.message(GeneralKeys.Ui.VIEW);
		link = new HyperlinkPanel(linkText);
		container.add(link);
		container.add(new Space());
		entitiesLabel = new InlineLabel();
		container.add(entitiesLabel);
		setWidget(container);
	}

	public ActiveEntityCollectionField(final String label) {
		this();
		setLabel(label);
	}

	public void addClickHandler(final ClickHandler clickHandler) {
		link.addClickHandler(clickHandler);
	}

	public String getDelimiterString() {
		return delimiterString;
	}

	public Collection<VO> getEntities() {
		return entities;
	}

	public boolean getEntitiesAsLink() {
		return entitiesAsLink;
	}

	/**
	 * Each setter re-renders straight away, so the delimiter, the collection and the link mode may
	 * be set in any order.
	 */
	public void setDelimiterString(final String delimiterString) {
		this.delimiterString = delimiterString;
		showEntities();
	}

	public void setEntities(final Collection<VO> entities) {
		this.entities = entities;
		showEntities();
	}

	/**
	 * Switching modes writes the current text into the link or into the label; the other widget
	 * is cleared or given back its link caption.
	 */
	public void setEntitiesAsLink(final boolean setAsLink) {
		entitiesAsLink = setAsLink;
		showEntities();
	}

	/**
	 * While the entities are shown as the link text, the link text is owned by the entities and
	 * this call is ignored.
	 */
	public void setLinkText(final String text) {
		if (!entitiesAsLink) {
			linkText = text;
			link.setText(text);
		}
	}

	public void setPage(final PageAnchor<?> page, final Parameters parameters) {
		link.setPage(page, parameters);
	}

	protected FlowPanel getContainerField() {
		return container;
	}

	private void showEntities() {
		final String entitiesText = toText();
		if (entitiesAsLink) {
			link.setText(entitiesText);
			entitiesLabel.setText("");
		} else {
			link.setText(linkText);
			entitiesLabel.setText(entitiesText);
		}
	}

	/**
	 * A null or empty collection gives an empty string, with no parentheses. For example, entities
	 * A and B give "(A, B)" in label mode and "A, B" in link mode.
	 */
	private String toText() {
		if (CollectionHelper.isEmpty(entities)) {
			return "";
		} else {
			final StringBuilder result = new StringBuilder();
			if (!entitiesAsLink) {
				result.append("(");
			}
			result.append(StringHelper.join(entities, delimiterString));
			if (!entitiesAsLink) {
				result.append(")");
			}
			return result.toString();
		}
	}

}
