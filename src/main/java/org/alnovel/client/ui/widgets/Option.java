package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.alnovel.model.contentmanagement.themes.Icon;

public class Option<T> {
	public static final String VALUE = "value";
	public static final String LABEL = "label";
	public static final String STYLE_NAME = "styleName";
	public static final String SELECTABLE = "selectable";
	public static final String INDIRECTLY_SELECTED = "indirectly_selected";
	public static final String SELECTED = "selected";
	public static final String WIDGET = "widget";
	/**
	 * Holds listeners for the property names above; events carry this option as source.
	 */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private T value;
	private String label;
	private String styleName;
	private String category;
	private boolean selectable = true;
	private boolean showSelection = true;
	private boolean showLevel = false;
	private boolean selected;
	private Widget widget;
	private Icon icon;

	public Option(final T value) {
		this(value, null, null);
	}

	public Option(final T value, final String label) {
		this(value, label, null);
	}

	public Option(final T value, final String label, final Icon icon) {
		super();
		this.value = value;
		this.label = label;
		this.icon = icon;
	}

	/**
	 * Adds the specified listener to the list that's notified when a bean
	 * property changes
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * Adds a PropertyChangeListener to the listener list for a specific
	 * property.
	 * 
	 * @param propName
	 *            The name of the property to listen on.
	 * @param listener
	 *            The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(final String propName, final PropertyChangeListener listener) {
		changes.addPropertyChangeListener(propName, listener);
	}

	/**
	 * @return The optional category
	 */
	public String getCategory() {
		return category;
	}

	public Icon getIcon() {
		return icon;
	}

	/**
	 * @return The optional label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the label and category, if set, in the format
	 *         <code>category - label</code>
	 */
	public String getLabelWithCategory() {
		// Without a category the plain label is returned, which may itself be null; a category
		// with no label gives "category - null".
		if (category == null) {
			return getLabel();
		}
		return category + " - " + getLabel();
	}

	/**
	 * @return The style name
	 */
	public String getStyleName() {
		return styleName;
	}

	/**
	 * @return The option value
	 */
	public T getValue() {
		return value;
	}

	public Widget getWidget() {
		return widget;
	}

	/**
	 * @return Indicates whether this option is allowed to be selected
	 */
	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * @return Indicates if this option is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	public boolean isShowLevel() {
		return showLevel;
	}

	public boolean isShowSelection() {
		return showSelection;
	}

	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/**
	 * Removes a PropertyChangeListener for a specific property.
	 * 
	 * @param propName
	 *            The name of the property that was listened on.
	 * @param listener
	 *            The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(final String propName, final PropertyChangeListener listener) {
		changes.removePropertyChangeListener(propName, listener);
	}

	/**
	 * Sets an optional category for this option
	 */
	public void setCategory(final String category) {
		this.category = category;
	}

	public void setIcon(final Icon icon) {
		this.icon = icon;
	}

	/**
	 * Sets the indirect selected style for this element. Order matters.
	 */
	public void setIndirectSelected(final boolean selected) {
		// The old value is read before the assignment inside the argument list runs, so listeners
		// receive the previous and new state; PropertyChangeSupport fires nothing when both are
		// equal. This shares the selected field with setSelected, so it also changes isSelected.
		changes.firePropertyChange(INDIRECTLY_SELECTED, this.selected, this.selected = selected);
	}

	/**
	 * Sets the optional label
	 */
	public void setLabel(final String label) {
		// Unlike the styled setters, label, category, icon and the show flags change silently with
		// no property event.
		this.label = label;
	}

	/**
	 * Sets the enabled style for this element. This will <b>not</b> change the
	 * selected state
	 */
	public void setSelectable(final boolean selectable) {
		// Only the selectable flag changes and an event fires; selected keeps its value.
		changes.firePropertyChange(SELECTABLE, this.selectable, this.selectable = selectable);
	}

	/**
	 * Sets the selected style for this element. Order matters.
	 */
	public void setSelected(final boolean selected) {
		// Java evaluates arguments left to right: this.selected is captured as the old value
		// before the assignment stores the new one. Swapping them would make old and new equal and
		// suppress the event.
		changes.firePropertyChange(SELECTED, this.selected, this.selected = selected);
	}

	public void setShowLevel(final boolean showLevel) {
		this.showLevel = showLevel;
	}

	public void setShowSelection(final boolean showSelection) {
		this.showSelection = showSelection;
	}

	/**
	 * Sets an optional style for this option
	 */
	public void setStyleName(final String styleName) {
		// Same old-then-assign order as the other setters; null to null fires nothing.
		changes.firePropertyChange(STYLE_NAME, this.styleName, this.styleName = styleName);
	}

	public void setWidget(final Widget widget) {
		// Fires WIDGET with the previous widget as old value, so listeners can detach it.
		changes.firePropertyChange(WIDGET, this.widget, this.widget = widget);
	}

	@Override
	public String toString() {
		return "Option [value=" + value + ", selected=" + selected + "]";
	}
}
