/*
 * Shows the path of the selected ad category as a breadcrumb and reports clicks on it. The
 * inherited breadcrumb logic calls the overridden hooks to read names, parents and child counts,
 * and to build the list container, leaf labels and link styling. Each click passes the chosen
 * category, or null for the top level, to the consumer from setOnSelection. It then fires a DOM
 * change event, so handlers added through addChangeHandler run after that consumer.
 */
package org.alnovel.client.app.marketplace.categories;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.BrowseHierarchiesBreadCrumbPanel;
import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;

public class AdsSearchCategoriesBreadcrumbPanel extends BrowseHierarchiesBreadCrumbPanel {

	/**
	 * Must be set before any breadcrumb is clicked, since both click handlers call it without a
	 * null check.
	 */
	private Consumer<AdCategoryDetailedVO> onSelection;

	public void addChangeHandler(ChangeHandler handler) {
		addHandler(handler, ChangeEvent.getType());
	}

	public void setOnSelection(Consumer<AdCategoryDetailedVO> onSelection) {
		this.onSelection = onSelection;
	}

	@Override
	protected ClickHandler addSubLevelClickHandler(Object vo) {
		final AdCategoryDetailedVO adCategory = (AdCategoryDetailedVO) vo;
		return event -> {
			onSelection.accept(adCategory);
			fireChangeEvent();
		};
	}

	@Override
	protected ClickHandler addTopLevelClickHandler(Object vo) {
		return event -> {
			// Reset runs before the null selection is passed on, so the consumer and the change
			// handlers both run after it.
			reset();
			onSelection.accept(null);
			fireChangeEvent();
		};
	}

	@Override
	protected String getCategoryName(Object category) {
		return ((AdCategoryVO) category).getName();
	}

	@Override
	protected Object getCategoryParent(Object category) {
		return ((AdCategoryDetailedVO) category).getParent();
	}

	@Override
	protected Integer getChildrenCount(Object category) {
		return ((AdCategoryDetailedVO) category).getChildrenCount();
	}

	@Override
	protected ComplexPanel resolveContainer() {
		ListPanel container = new ListPanel();
		container.setStylePrimaryName("breadCrumb");
		container.setItemsStyleName("breadCrumbItem");
		return container;
	}

	@Override
	protected Widget resolveLeaf(Object category) {
		InlineLabel leaf = new InlineLabel(getCategoryName(category));
		leaf.setStylePrimaryName("breadCrumbText");
		return leaf;
	}

	@Override
	protected String resolveParentStyle() {
		return "breadCrumbLink";
	}

	@Override
	protected Widget resolveSeparator() {
		return null;
	}

	private void fireChangeEvent() {
		// A synthetic native change event is fired on this widget itself, which is how the change
		// handlers registered here get notified.
		NativeEvent event = Document.get().createChangeEvent();
		DomEvent.fireNativeEvent(event, this);
	}

}
