/*
 * Base for a field that shows its options as a row of checkable widgets inside a styled FlowPanel.
 * Its mode is fixed at construction: if the subclass's instantiateGroup returns a group, the
 * widgets live in that group and the group carries a single value; otherwise they go in the plain
 * widgets list and each is checked on its own. Iteration, checking and view text all branch on
 * whether group is null. Requested selections are kept in selectionCache, so options added later
 * by addOption still pick up their checked state.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractGroupField<DataType, FieldType> extends Field<FieldType> implements Iterable<CheckableImage<DataType>>{
	/**
	 * Only created when there is no group, and stays null in group mode, so every access must
	 * check group first.
	 */
	protected List<CheckableImage<DataType>> widgets;
	protected CheckableImageGroup<DataType> group;
	protected FlowPanel container;
	protected LabelResolver<DataType> labelResolver = DefaultLabelWidgetResolver.getInstance();
	/**
	 * Values requested as selected, kept even when no matching option exists yet; addOption reads
	 * it for each new widget.
	 */
	protected Set<DataType> selectionCache = new HashSet<DataType>();
	protected boolean enabled = true, onePerLine;
	protected StyleNameResolver<DataType> styleNameResolver;
	
	public AbstractGroupField() {
		delegateNestedChangeHandlers = true;
		container = new FlowPanel();
		container.setStylePrimaryName("widgetGroup");
		SimplePanel panel = new SimplePanel();
		panel.setWidget(container);
		initWidget(panel);
		
		// Called from the constructor, so a subclass override runs before that subclass's own
		// field initialisers.
		group = instantiateGroup();
		if(group == null) {
			widgets = new ArrayList<CheckableImage<DataType>>();
		}
	}
	
	public void addOption(DataType option) {
		// Style, enabled state and change handler are applied before the widget is registered. Its
		// checked state comes from selectionCache, so a selection set before the option existed
		// takes effect here.
		CheckableImage<DataType> widget = instantiateWidget(option);
		if(styleNameResolver != null) {
			String styleName = styleNameResolver.resolveStyleNameFor(option);
			if(styleName != null) {
				widget.getLabelContainer().addStyleName(styleName);
			}
		}
		widget.setEnabled(enabled);
		widget.addChangeHandler(defaultChangeHandler());
		if(group != null) {
			if(selectionCache.contains(option)) {
				group.setValue(option);
			}
		} else {
			widget.setChecked(selectionCache.contains(option));
		}
		if(group != null) {
			group.add(widget);
		} else {
			widgets.add(widget);
		}
		
		// Decided before adding, from the current child count: with onePerLine the first option
		// gets no break and each later one is preceded by a LineBreak.
		if(shouldBreakBefore(widget)) {
			container.add(new LineBreak());
		}
		container.add(widget);
	}
	
	public void addOptions(Collection<DataType> options) {
		if(options == null) {
			return;
		}
		
		for(DataType option : options) {
			addOption(option);
		}
	}

	public void clearOptions() {
		// Also removes the LineBreak widgets, so layout restarts from an empty container.
		container.clear();
		if(group != null) {
			group.clear();
		} else {
			widgets.clear();
		}
	}
	
	/**
	 * Linear search through iterator() using equals on each widget's value; widgets with a null
	 * value never match, and no match returns null.
	 */
	public CheckableImage<DataType> getCheckable(DataType option) {
		for(CheckableImage<DataType> widget : this) {
			final DataType value = widget.getValue();
			if(value != null && value.equals(option)) {
				return widget;
			}
		}
		
		return null;
	}
	
	public CheckableImageGroup<DataType> getGroup() {
		return group;
	}
	
	public LabelResolver<DataType> getLabelResolver() {
		return labelResolver;
	}

	/**
	 * Reads the container's children in display order, skipping LineBreak and any other widget
	 * that is not a CheckableImage.
	 */
	public List<DataType> getOptions() {
		List<DataType> result = new ArrayList<DataType>();
		Iterator<Widget> iterator = container.iterator();
		while(iterator.hasNext()) {
			Widget widget = iterator.next();
			if(widget instanceof CheckableImage<?>) {
				@SuppressWarnings("unchecked")
				CheckableImage<DataType> image = (CheckableImage<DataType>)widget;
				result.add(image.getValue());
			}
		}
		return result;
	}

	public int getOptionsCount() {
		// Counts every child of container, which includes LineBreak widgets when onePerLine is
		// set.
		return container.getWidgetCount();
	}
	
	public boolean isOnePerLine() {
		return onePerLine;
	}
	
	@Override
	public Iterator<CheckableImage<DataType>> iterator() {
		if(group != null) {
			return group.iterator();
		} else {
			return widgets.iterator();
		}
	}

	/**
	 * Sets the {@link LabelResolver} to create radio/checkbox labels
	 * @see #setStyleNameResolver(StyleNameResolver)
	 */
	public void setLabelResolver(LabelResolver<DataType> labelResolver) {
		this.labelResolver = labelResolver;
	}
	
	public void setOnePerLine(boolean onePerLine) {
		this.onePerLine = onePerLine;
	}

	public void setOptions(Collection<DataType> options) {
		clearOptions();
		addOptions(options);
	}

	/**
	 * Sets the {@link StyleNameResolver} to add custom styles to each checkbox/radio label updating, instead of replacing the style of the element returned by {@link LabelResolver}
	 * @see #setLabelResolver(LabelResolver)
	 */
	public void setStyleNameResolver(StyleNameResolver<DataType> resolver) {
		this.styleNameResolver = resolver;
	}

	/**
	 * Sets unchecked for all options
	 */
	public void uncheckAllOptions() {
		for(CheckableImage<DataType> widget : this) {
			widget.setChecked(false);
		}
	}
	
	@Override
	protected void onValidationChanged() {
		if(hasValidationErrors()) {
			container.addStyleDependentName("invalid");
		} else {
			container.removeStyleDependentName("invalid");
		}
	}

	@Override
	protected Focusable resolveFocusableElement() {
		// No single focusable element exists for a group of widgets.
		return null;
	}

	@Override
	protected String resolveSizeClass(FieldSize size) {
		return null;
	}
	
	/**
	 * In group mode the loop stops at the first checked widget, so at most one value is returned.
	 * In list mode all checked values are collected in iteration order, and the LinkedHashSet
	 * drops duplicates.
	 */
	protected Set<DataType> getCheckedOptions() {
		Set<DataType> set = new LinkedHashSet<DataType>();
		for(CheckableImage<DataType> widget : this) {
			if(!widget.isChecked()) {
				continue;
			}
			set.add(widget.getValue());
			if(group != null) {
				break;
			}
		}
		return set;
	}
	
	/**
	 * Instantiates a checkbox/radiobutton to be added in the container
	 */
	protected abstract CheckableImage<DataType> instantiateWidget(DataType option);

	protected abstract CheckableImageGroup<DataType> instantiateGroup();
	
	/**
	 * Sets the selection of options. Selections of values that are not options will be remembered
	 */
	protected void setCheckedOptions(Collection<DataType> options) {
		// The cache is replaced, not merged, so a later call forgets earlier selections.
		selectionCache.clear();
		if(options != null) {
			selectionCache.addAll(options);
		}

		if(group == null) {
			for(CheckableImage<DataType> widget : this) {
				widget.setChecked(options != null && options.contains(widget.getValue()));
			}
		} else {
			// Only the first element in iteration order is used: [b, c] selects b. A null or empty
			// collection sets the group value to null.
			group.setValue(options == null || options.isEmpty() ? null : options.iterator().next());
		}
	}

	/**
	 * Returns true if a line break should be added before the given option 
	 */
	protected boolean shouldBreakBefore(CheckableImage<DataType> widget) {
		if(onePerLine && container.getWidgetCount() > 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void updateViewWidget(Widget viewWidget, FieldType value) {
		// Ignores the value argument and rebuilds the text from the current widgets. Group mode
		// shows the label of the group's value; list mode joins the labels of checked widgets with
		// ", ", so checked options labelled La and Lc give "La, Lc".
		String text = null;
		if(group != null) {
			text = labelResolver.resolveLabelFor(group.getValue());
		} else if(widgets != null) {
			StringBuilder sb = new StringBuilder();
			for(CheckableImage<DataType> current : widgets) {
				if(current.isChecked()) {
					if(sb.length() > 0) {
						sb.append(", ");
					}
					sb.append(labelResolver.resolveLabelFor(current.getValue()));
				}
			}
			text = sb.toString();
		}
		setViewWidgetText(viewWidget, text);
	}
}
