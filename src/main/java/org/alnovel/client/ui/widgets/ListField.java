/*
 * Read-only display of a list of strings, with one Label per entry in a single-column
 * TableFlowPanel. getValue returns the same list object that was last set.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.utils.CollectionHelper;

/**
 * A simple string list field representation
 */
public class ListField extends Field<List<String>> {

	private SimplePanel container;
	private TableFlowPanel table;
	private List<String> values;

	public ListField() {
		container = new SimplePanel();
		container.addStyleName("listField-container");

		table = new TableFlowPanel(1);
		table.addStyleName("listField-table");
		container.add(table);

		initWidget(container);
	}

	public ListField(String label) {
		this();
		setLabel(label);
	}

	@Override
	public List<String> getValue() {
		return values;
	}

	@Override
	protected void doSetValue(List<String> values) {
		this.values = values;
		this.table.clear();
		// orEmpty lets a null value clear the table without failing, and getValue then still
		// returns null.
		for (String str : CollectionHelper.orEmpty(values)) {
			this.table.add(new Label(str));
		}
	}

	@Override
	protected void onValidationChanged() {
	}

	@Override
	protected Focusable resolveFocusableElement() {
		// There is no input widget, so this field has no element that can take focus.
		return null;
	}
}
