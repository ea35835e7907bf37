/*
 * Header bar that OptionList shows above its options: a master checkbox in multiple mode, a
 * full-width query field and a search icon with a tooltip. OptionList reads the query and the
 * master state through this bar and registers its handlers here.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

public class OptionListHeader extends Composite {

	private TextField query;
	private SimplePanel iconContainer;
	private BooleanField masterCheckBox;

	public OptionListHeader(final boolean multiple) {
		HorizontalPanel container = new HorizontalPanel();
		container.setStylePrimaryName("optionListHeader");
		initWidget(container);

		// The master checkbox exists only in multiple mode, which is the only mode in which
		// OptionList uses the master methods.
		if (multiple) {
			masterCheckBox = new BooleanField();
			container.add(masterCheckBox);
			container.setCellWidth(masterCheckBox, "16px");
		}

		query = new TextField();
		query.setSize(FieldSize.FULL);
		container.add(query);
		// The minimum width is set on the parent cell that holds the field.
		Style style = query.getElement().getParentElement().getStyle();
		style.setPropertyPx("minWidth", 100);

		iconContainer = new SimplePanel(ImageHelper.image(Icon.MAGNIFYING_GLASS));
		iconContainer.setTitle(Translation.message(GeneralKeys.Ui.SEARCH_FIELD_TOOLTIP));
		iconContainer.setStylePrimaryName("searchTextFieldIcon");

		container.add(iconContainer);
		container.setCellWidth(iconContainer, "16px");
	}

	public HandlerRegistration addMasterCheckBoxChangeHandler(final ChangeHandler handler) {
		return masterCheckBox.addChangeHandler(handler);
	}

	public HandlerRegistration addQueryChangeHandler(final ChangeHandler handler) {
		return query.addChangeHandler(handler);
	}

	/**
	 * Fires on each keystroke, while addQueryChangeHandler fires on a committed change.
	 */
	public HandlerRegistration addQueryInstantChangeHandler(final InstantChangeHandler handler) {
		return query.addInstantChangeHandler(handler);
	}

	public String getQuery() {
		return query.getValue();
	}

	public boolean isMasterChecked() {
		return masterCheckBox.isChecked();
	}

	public void setQuery(final String value) {
		query.setValue(value);
	}

	public void setQueryFocus(final boolean focus) {
		query.setFocus(focus);
	}

}
