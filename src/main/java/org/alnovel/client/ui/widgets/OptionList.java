/*
 * Shows a list of Option objects as checkboxes when the list allows several selections, or as
 * clickable links when only one can be chosen, optionally grouped into collapsible category
 * panels. Adding an option registers one shared "selected" listener on it, applies the cached
 * selection, builds its widget and puts that widget into optionsContainer or into the
 * DisclosurePanel of its category. Each widget also listens to its own option's property changes,
 * so later changes to the label, style or selection show up on screen. A search header, with a
 * master checkbox in multiple mode, appears once the container holds enough widgets, and its query
 * hides the options that do not match. Selection changes go out as DOM change events and to
 * registered OptionChangeListeners, and in single mode selecting one option deselects every other
 * option.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DisclosurePanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Shows several <strong>homogeneous</strong> options.The options are
 * checkboxes (meaning several options can be selected) or links (meaning only
 * one option can be selected), according to this instance is set as
 * multiple or not
 */
public class OptionList<T> extends Composite implements HasChangeHandlers {
	/**
	 * Chooses whether doAdd groups options that have a non-null value into one DisclosurePanel per
	 * category, and whether those panels start open; setCategories also clears the list.
	 */
	public static enum Categories {
		/**
		 * Categories are not used
		 */
		NOT_USED,
		/**
		 * Categories are used, but are initially expanded
		 */
		INITIALLY_EXPANDED,
		/**
		 * Categories are used and are initially collapsed
		 */
		INITIALLY_COLLAPSED
	}

	/**
	 * Checkbox view of one option, used in multiple mode: a user toggle is written into the
	 * option, and later property changes on the option are written back to the checkbox.
	 */
	public class OptionCheckBox extends ImageCheckBox<T> implements OptionWidget<T> {
		private final Option<T> option;
		private PropertyChangeListener listener;

		private OptionCheckBox(final Option<T> option) {
			super(option.getValue(), option.getLabel());
			this.option = option;
			if (option.getStyleName() != null) {
				getLabelContainer().addStyleName(option.getStyleName());
			}
			if (option.isShowLevel()) {
				Image indicator = ImageHelper.image(Icon.HIERARCHY);
				indicator.addStyleName("preLabelImage");
				setPreLabel(indicator);
			}
			setChecked(option.isSelected());
			setEnabled(option.isSelectable());

			// The option is updated before the list fires its change event, so handlers that call
			// getSelected or getSelectedValues already see the new state.
			addChangeHandler(event -> {
				option.setSelected(isChecked());
				OptionList.this.fireChangeEvent();
			});

			// The label is HTML-escaped before setHTML, and a styleName change removes the old
			// class and adds the new one on the label container.
			this.listener = evt -> {
				OptionCheckBox thisInstance = OptionCheckBox.this;
				Option<T> option1 = thisInstance.option;
				String propertyName = evt.getPropertyName();
				if ("label".equals(propertyName)) {
					String label = option1.getLabel();
					setHTML(label == null ? null : SafeHtmlUtils.htmlEscape(label));
				} else if ("selectable".equals(propertyName)) {
					setEnabled(option1.isSelectable());
				} else if ("selected".equals(propertyName)) {
					setChecked(option1.isSelected());
				} else if ("styleName".equals(propertyName)) {
					String oldName = (String) evt.getOldValue();
					String newName = (String) evt.getNewValue();
					if (oldName != null) {
						getLabelContainer().removeStyleName(oldName);
					}
					if (newName != null) {
						getLabelContainer().addStyleName(newName);
					}
				} else if ("indirectly_selected".equals(propertyName)) {
					// Handled the same way as "selected": the checked state is re-read from the
					// option.
					setChecked(option1.isSelected());
				}
			};
			option.addPropertyChangeListener(listener);

			// Without a visible selection image, the image is detached and the inherited enabled
			// field is cleared directly, without calling setEnabled.
			if (option.isShowSelection()) {
				getImage().setVisible(true);
			} else {
				getImage().removeFromParent();
				enabled = false;
			}
		}

		@Override
		public Option<T> getOption() {
			return option;
		}

		@Override
		public void release() {
			option.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Link view of one option, used in single mode: clicking a selectable option moves the cursor
	 * to it, selects it and makes its value the only cached selection.
	 */
	public class OptionLink extends HyperlinkPanel implements OptionWidget<T> {
		private final Option<T> option;
		private PropertyChangeListener listener;

		private OptionLink(final Option<T> option) {
			this.option = option;
			setStylePrimaryName("option");
			setStyleDependentName("notSelectable", !option.isSelectable());
			// A blank label becomes a non-breaking space so the link still has content. Plain
			// labels are escaped, while the icon and level branches insert the serialized markup
			// of a panel that holds the image and the label.
			String value = StringHelper.isBlank(option.getLabel()) ? "&nbsp;" : option.getLabel();
			if (option.getIcon() != null) {
				addStyleDependentName("icon");
				HTMLPanel container = new HTMLPanel(ImageHelper.image(option.getIcon()).toString());
				container.add(new Label(value));
				value = container.toString();
			} else if (option.isShowLevel()) {
				Image icon = ImageHelper.image(Icon.HIERARCHY);
				icon.setStyleName("optionHierarchyImage");
				HTMLPanel container = new HTMLPanel(icon.toString());
				container.add(new InlineLabel(value));
				value = container.toString();
			} else if (!StringHelper.isBlank(option.getLabel())) {
				value = SafeHtmlUtils.htmlEscape(value);
			}
			setHTML(value);
			if (option.getStyleName() != null) {
				addStyleName(option.getStyleName());
			}
			// useSelectedStyle is read here and again on each selected change, so changing it
			// affects existing links only at their next selection change.
			if (useSelectedStyle && option.isSelected()) {
				addStyleDependentName("selected");
			}
			addClickHandler(event -> {
				Option<T> option1 = OptionLink.this.option;
				if (option1.isSelectable()) {
					// The option index is used as a widget index in optionsContainer; setCursor
					// only honours it when categories are off, and then doAdd places every widget
					// directly into that container in option order.
					int index = options.indexOf(option1);
					OptionList.this.setCursor(index);
					option1.setSelected(true);
					// Options added later are selected only if they carry this value, because
					// doAdd checks them against cachedSelection.
					cachedSelection = Collections.singleton(option1.getValue());
					OptionList.this.fireChangeEvent();
				}
			});

			// On a label change the content is replaced through setText, and a blank label falls
			// back to a non-breaking space.
			this.listener = evt -> {
				OptionLink thisInstance = OptionLink.this;
				Option<T> option1 = thisInstance.option;
				String propertyName = evt.getPropertyName();
				if ("label".equals(propertyName)) {
					if (StringHelper.isBlank(option1.getLabel())) {
						setHTML("&nbsp;");
					} else {
						setText(option1.getLabel());
					}
				} else if ("selectable".equals(propertyName)) {
					setStyleDependentName("notSelectable", !option1.isSelectable());
				} else if ("selected".equals(propertyName)) {
					if (useSelectedStyle) {
						setStyleDependentName("selected", option1.isSelected());
					}
				} else if ("styleName".equals(propertyName)) {
					String oldName = (String) evt.getOldValue();
					String newName = (String) evt.getNewValue();
					if (oldName != null) {
						removeStyleName(oldName);
					}
					if (newName != null) {
						addStyleName(newName);
					}
				}
			};
			option.addPropertyChangeListener(listener);
		}

		@Override
		public Option<T> getOption() {
			return option;
		}

		@Override
		public void release() {
			option.removePropertyChangeListener(listener);
		}

	}

	/**
	 * The option a widget shows, plus release, which detaches the widget's property listener from
	 * that option.
	 */
	private interface OptionWidget<T> {
		Option<T> getOption();

		void release();
	}

	/**
	 * Counts of widgets in optionsContainer at which adjustHeader shows the header; multiple mode
	 * uses the lower count.
	 */
	private static final int MIN_OPTIONS_TO_SHOW_HEADER_SINGLE = 12;
	private static final int MIN_OPTIONS_TO_SHOW_HEADER_MULTI = 6;

	protected boolean headerEnabled = true;
	protected OptionListHeader header;
	protected VerticalPanel optionsContainer;
	protected DisclosurePanel uncategorizedPanel;

	/**
	 * Maps a category name to its panel and keeps the panels in creation order; doAdd fills it
	 * lazily.
	 */
	protected Map<String, DisclosurePanel> panelsPerCategory;

	private final int minOptionsToShowHeader;

	/**
	 * Index of the highlighted widget in optionsContainer, or -1 for none.
	 */
	protected int cursor = -1;

	private ScrollPanel scrollPanel;
	private List<Option<T>> options;
	private boolean multiple;
	private int maxHeight = 300;
	private Categories categories = Categories.NOT_USED;
	private boolean useSelectedStyle = true;
	private PropertyChangeListener selectedListener;
	/**
	 * When not null, doAdd overrides each new option's selected flag with whether its value is in
	 * this collection; when null, options keep their own flag.
	 */
	private Collection<T> cachedSelection;
	private List<OptionChangeListener<T>> optionChangeListeners;

	private boolean showDisclosure;

	/**
	 * Creates a new instance
	 * @param multiple - indicates if the option list will contain checkboxes or links
	 */
	public OptionList(final boolean multiple) {
		minOptionsToShowHeader = multiple
				? MIN_OPTIONS_TO_SHOW_HEADER_MULTI
				: MIN_OPTIONS_TO_SHOW_HEADER_SINGLE;

		this.multiple = multiple;

		VerticalFlowPanel container = new VerticalFlowPanel();
		container.setStylePrimaryName("optionList");

		this.header = new OptionListHeader(multiple);
		// Both a committed query and each keystroke refilter the list.
		this.header.addQueryChangeHandler(event -> filter(header.getQuery()));
		this.header.addQueryInstantChangeHandler(event -> filter(header.getQuery()));
		if (multiple) {
			// Only the options visible under the current filter are changed, and one change event
			// follows.
			this.header.addMasterCheckBoxChangeHandler(event -> {
				setAllSelected(header.isMasterChecked());
				fireChangeEvent();
			});
		}
		this.header.setVisible(false);
		container.add(this.header);

		optionsContainer = new VerticalPanel();
		this.scrollPanel = new ScrollPanel(optionsContainer);
		this.scrollPanel.setStylePrimaryName("optionsContainer");
		// ScrollPanel's inline overflow is cleared; setScrollPadding instead toggles the "scroll"
		// dependent style when the content is taller than maxHeight.
		this.scrollPanel.getElement().getStyle().clearOverflow();
		container.add(this.scrollPanel);
		initWidget(container);

		this.options = new ArrayList<>();
		// Shared by all options through doAdd. In single mode, an option that becomes selected
		// deselects every other option, and then each option change listener receives the option
		// and the event.
		this.selectedListener = evt -> {
			@SuppressWarnings("unchecked")
			Option<T> option = (Option<T>) evt.getSource();
			if (!OptionList.this.multiple && option.isSelected()) {
				for (Option<T> current : options) {
					if (current != option) {
						current.setSelected(false);
					}
				}
			}

			if (optionChangeListeners != null) {
				for (OptionChangeListener<T> listener : optionChangeListeners) {
					listener.onOptionChange(option, evt);
				}
			}
		};
	}

	/**
	 * Adds a list of options
	 * @param options - the list with the options to add
	 */
	public void add(final Collection<Option<T>> options) {
		// A null collection is ignored, and null entries are skipped in doAdd.
		if (options == null) {
			return;
		}
		for (final Option<T> option : options) {
			doAdd(option);
		}
		// The header and the scroll style are recomputed once per batch, not once per option.
		adjustHeader();
		setScrollPadding();
	}

	/**
	 * Adds a single option
	 * @param option - the option to add
	 */
	public void add(final Option<T> option) {
		add(Arrays.asList(option));
	}

	/**
	 * Adds a new {@link ChangeHandler}
	 * @param handler - the new handler
	 */
	@Override
	public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
		return addHandler(handler, ChangeEvent.getType());
	}

	public void addOptionChangeListener(final OptionChangeListener<T> listener) {
		if (optionChangeListeners == null) {
			optionChangeListeners = new ArrayList<>();
		}
		optionChangeListeners.add(listener);
	}

	/**
	 * Clears all options from the list
	 */
	public void clear() {
		if (isEmpty()) {
			return;
		}
		// The shared listener is detached first, so options that have been dropped no longer
		// deselect others or report through this list.
		if (selectedListener != null) {
			for (Option<T> option : options) {
				option.removePropertyChangeListener("selected", selectedListener);
			}
		}

		options.clear();
		if (panelsPerCategory != null) {
			panelsPerCategory.clear();
		}
		if (uncategorizedPanel != null) {
			uncategorizedPanel.removeFromParent();
			uncategorizedPanel = null;
		}
		// This removes category panels and direct widgets alike; set follows it with add, whose
		// adjustHeader then updates the header.
		optionsContainer.clear();
	}

	/**
	 * Empties the query field and refilters with no query.
	 */
	public void clearQuery() {
		header.setQuery(null);
		filter(null);
	}

	/**
	 * Filters the option list using the given query
	 * @param query - the query text to filter
	 */
	public void filter(String query) {
		// Matching is a case-insensitive substring test on the trimmed label together with its
		// category; for example, the query " Ab " becomes "ab" and matches "Lab". An empty query
		// shows every option, while any other query hides options that have a null value or are
		// not selectable, whatever their label.
		query = StringHelper.trim(query).toLowerCase();
		boolean showAll = query.isEmpty();
		for (Option<T> option : options) {
			boolean optionIsSelectable = option.getValue() != null && option.isSelectable();
			final String label = StringHelper.trim(option.getLabelWithCategory()).toLowerCase();
			boolean visible = showAll || optionIsSelectable && label.contains(query);
			option.getWidget().setVisible(visible);
		}
	}

	/**
	 * Fires the 'onChange' event on the OptionList. This can be used when some state of the option list is changed
	 */
	public void fireChangeEvent() {
		// Builds a native change event and dispatches it through this widget, so handlers added
		// with addChangeHandler receive it.
		NativeEvent event = Document.get().createChangeEvent();
		DomEvent.fireNativeEvent(event, this);
	}

	/**
	 * @param value - the value to get
	 * @return the option referenced by the given value
	 */
	public Option<T> get(final T value) {
		// Linear search where a null value matches a null value; when values repeat, the first
		// match wins.
		for (Option<T> option : options) {
			if (ObjectHelper.equalsOrBothNull(value, option.getValue())) {
				return option;
			}
		}
		return null;
	}

	/**
	 * @return the list with all the options
	 */
	public List<Option<T>> getAll() {
		// This is the live internal list, so changing it skips the widget and listener
		// bookkeeping.
		return options;
	}

	/**
	 * @param i - the index of the option to get
	 * @return the option at the given index
	 */
	public Option<T> getAt(final int i) {
		return options.get(i);
	}

	public Option<T> getAtCursor() {
		// A cursor of -1 or past the end makes get throw, and that exception becomes null.
		try {
			return options.get(cursor);
		} catch (Exception e) {
			return null;
		}
	}

	public Collection<T> getCachedSelection() {
		return cachedSelection;
	}

	public Categories getCategories() {
		return categories;
	}

	public int getCursor() {
		return cursor;
	}

	public OptionListHeader getHeader() {
		return header;
	}

	public int getHeaderHeight() {
		return header.getOffsetHeight();
	}

	public int getOptionsWidth() {
		return optionsContainer.getOffsetWidth();
	}

	/**
	 * @return a list of the selected options
	 */
	public List<Option<T>> getSelected() {
		List<Option<T>> selected = new ArrayList<>();
		for (Option<T> option : options) {
			if (option.isSelected()) {
				selected.add(option);
			}
		}
		return selected;
	}

	/**
	 * @return the set with the selected values
	 */
	public Set<T> getSelectedValues() {
		// Kept in option order; duplicate selected values collapse into one entry.
		Set<T> values = new LinkedHashSet<>();
		for (Option<T> option : options) {
			if (option.isSelected()) {
				values.add(option.getValue());
			}
		}
		return values;
	}

	/**
	 * @return a list with the values of all the options
	 */
	public List<T> getValues() {
		List<T> values = new ArrayList<>(options.size());
		for (Option<T> option : options) {
			values.add(option.getValue());
		}
		return values;
	}

	/**
	 * @return true if there is no option
	 */
	public boolean isEmpty() {
		return options.isEmpty();
	}

	public boolean isHeaderEnabled() {
		return headerEnabled;
	}

	public boolean isUseSelectedStyle() {
		return useSelectedStyle;
	}

	/**
	 * Removes the options with the given values
	 * @param values - the collection with the values of the options to remove
	 */
	public void remove(final Collection<T> values) {
		if (values == null) {
			return;
		}
		// Each value removes at most its first matching option; remove(Option) also adjusts the
		// header after each one.
		for (T value : values) {
			remove(value);
		}
		adjustHeader();
	}

	/**
	 * Removes a single option
	 * @param option - the option to remove
	 * @return true if the option could be removed
	 */
	public boolean remove(final Option<T> option) {
		boolean result = doRemove(option);
		adjustHeader();
		return result;
	}

	/**
	 * Removes a option with the given value
	 * @param value - the value of the option to remove
	 * @return true if the option could be removed
	 */
	public boolean remove(final T value) {
		// get returns null when nothing matches, and doRemove then returns false.
		return remove(get(value));
	}

	public void removeOptionChangeListener(final OptionChangeListener<T> listener) {
		if (optionChangeListeners != null) {
			optionChangeListeners.remove(listener);
		}
	}

	/**
	 * Replaces the list of current options with the given set
	 * @param options - the collection with the new options
	 */
	public void set(final Collection<Option<T>> options) {
		clear();
		add(options);
	}

	public void setAllSelected(final boolean selected) {
		for (Option<T> option : options) {
			// Hidden options keep their state, so a filtered query limits select-all to the
			// options that match.
			boolean visible = option.getWidget().isVisible();
			if (visible) {
				option.setSelected(selected);
			}
		}
	}

	/**
	 * Sets the internal selection cache. This influences the way the options are updated when adding new options to the list
	 * @param cachedSelection - the values of the selected elements to cache
	 */
	public void setCachedSelection(final Collection<T> cachedSelection) {
		this.cachedSelection = cachedSelection;
	}

	/**
	 * Sets a single value to the internal selection cache. This influences the way the options are updated when adding new options to the list
	 * @param value - the value of the selected element to cache
	 */
	public void setCachedSelection(final T value) {
		// A null value caches an empty set, so options added afterwards are all deselected.
		setCachedSelection(value == null ? Collections.emptySet() : Collections.singleton(value));
	}

	public void setCategories(final Categories categories) {
		// Null falls back to NOT_USED; the clear is needed because existing widgets were placed
		// for the previous mode.
		this.categories = ObjectHelper.defaultValue(categories, Categories.NOT_USED);
		clear();
	}

	public void setCursor(final int cursor) {
		// With categories on, widgets sit inside panels, so container indices no longer match
		// options and the cursor stays at -1.
		if (!isCursorUsed()) {
			this.cursor = -1;
			return;
		}
		try {
			// Removes the highlight from the previous widget; with the old cursor at -1, getWidget
			// throws and the exception is ignored.
			this.optionsContainer.getWidget(this.cursor).removeStyleDependentName("cursor");
		} catch (Exception e) {
			// Just ignore
		}
		// Clamped to the range -1 to last index; with 5 widgets, 9 becomes 4 and -3 becomes -1,
		// and with no widgets min(x, -1) gives -1.
		this.cursor = cursor < -1 ? -1 : Math.min(cursor, this.optionsContainer.getWidgetCount() - 1);
		try {
			// For -1, getWidget throws, so no widget is highlighted or scrolled into view.
			Widget widget = this.optionsContainer.getWidget(this.cursor);
			widget.addStyleDependentName("cursor");
			this.scrollPanel.ensureVisible(widget);
		} catch (Exception e) {
			// Just ignore
		}
	}

	/**
	 * Returns the index of the first option whose lowercased label starts with the prefix as
	 * given, or -1. The returned index can differ from the stored cursor, which setCursor clamps
	 * or forces to -1 when categories are used.
	 */
	public int setCursorByPrefix(final String prefix) {
		int cursor = -1;
		if (StringHelper.isNotBlank(prefix)) {
			for (int i = 0; i < options.size(); i++) {
				Option<T> option = options.get(i);
				String label = option.getLabel();
				if (label != null && label.toLowerCase().startsWith(prefix)) {
					cursor = i;
					break;
				}
			}
		}
		setCursor(cursor);
		return cursor;
	}

	public void setHeaderEnabled(final boolean headerEnabled) {
		this.headerEnabled = headerEnabled;
	}

	public void setMaxHeight(final int maxHeight) {
		this.maxHeight = maxHeight;
		// Sets the limit inline on the scroll panel and rechecks whether the scroll style applies.
		this.scrollPanel.getElement().getStyle().setPropertyPx("maxHeight", maxHeight);
		setScrollPadding();
	}

	public void setOptionsContainerHeight(final int height) {
		this.scrollPanel.setHeight(height + "px");
	}

	public void setQueryFocus(boolean focus) {
		// Focus is only passed on while the header is shown.
		if (header.isVisible()) {
			header.setQueryFocus(focus);
		}
	}

	public void setShowDisclosure(boolean showDisclosure) {
		this.showDisclosure = showDisclosure;
	}

	public void setUseSelectedStyle(final boolean useSelectedStyle) {
		this.useSelectedStyle = useSelectedStyle;
	}

	@Override
	public void setWidth(final String width) {
		// Sets the width of the options container, not of the composite's root.
		optionsContainer.setWidth(width);
	}

	/**
	 * @return the size of the list
	 */
	public int size() {
		return options.size();
	}

	/**
	 * Should this list be used with keyboard ?
	 */
	private boolean isCursorUsed() {
		// Keyboard cursor indices work only when widgets are direct children of optionsContainer,
		// which holds when categories are not used.
		if (categories == Categories.NOT_USED) {
			return true;
		}
		return false;
	}

	/**
	 * Creates the widget for the given Option: a checkbox when multiple, otherwise a link
	 * @param option - the option to add
	 * @return a widget that represents the Option
	 */
	protected Widget createWidget(final Option<T> option) {
		// Protected so that subclasses can supply other option widgets; the result is stored on
		// the option and placed by doAdd.
		Widget widget;
		if (multiple) {
			widget = new OptionCheckBox(option);
		} else {
			widget = new OptionLink(option);
		}
		return widget;
	}

	private void adjustHeader() {
		// Counts widgets in optionsContainer, which are the category panels when categories are
		// used; for example, 20 options in 3 categories give 3, so the header stays hidden in both
		// modes.
		boolean showHeader = headerEnabled
				&& optionsContainer.getWidgetCount() >= minOptionsToShowHeader;
		header.setVisible(showHeader);
	}

	/**
	 * Creates the header for a section
	 */
	@SuppressWarnings("deprecation")
	private void createDisclosurePanelHeader(final DisclosurePanel disclosure, final String text) {
		final FlowPanel panel = new FlowPanel();
		panel.setStylePrimaryName("optionListCategoryTitle");
		panel.add(new InlineLabel(text));

		// Opening or closing changes the content height, so the scroll style is rechecked each
		// time.
		disclosure.addOpenHandler(event -> setScrollPadding());
		disclosure.addCloseHandler(event -> setScrollPadding());

		// showDisclosure is read when each panel is created: DOWN shows while the panel is closed
		// and UP while it is open, starting from the panel's current open state.
		if (showDisclosure) {
			final Image expandImage = ImageHelper.image(Icon.DOWN);
			final Image collapseImage = ImageHelper.image(Icon.UP);
			disclosure.addCloseHandler(event -> {
				expandImage.setVisible(true);
				collapseImage.setVisible(false);
			});
			disclosure.addOpenHandler(event -> {
				expandImage.setVisible(false);
				collapseImage.setVisible(true);
			});
			panel.add(expandImage);
			panel.add(collapseImage);
			expandImage.setVisible(!disclosure.isOpen());
			collapseImage.setVisible(disclosure.isOpen());
		}

		disclosure.setHeader(panel);
	}

	private void doAdd(final Option<T> option) {
		// Null options are skipped, which covers add(null) going through Arrays.asList.
		if (option == null) {
			return;
		}
		if (selectedListener != null) {
			option.addPropertyChangeListener("selected", selectedListener);
		}

		// Example: with cache {B}, option A is deselected, and option B is selected only if it is
		// selectable.
		if (cachedSelection != null) {
			option.setSelected(option.isSelectable() && cachedSelection.contains(option.getValue()));
		}
		options.add(option);

		Widget widget = createWidget(option);
		option.setWidget(widget);

		Widget content;
		// Options with a null value, or any option when categories are off, go straight into
		// optionsContainer; a null category uses the shared uncategorized panel.
		if (option.getValue() != null && categories != Categories.NOT_USED) {
			DisclosurePanel disclosurePanel;
			if (option.getCategory() == null) {
				if (uncategorizedPanel == null) {
					uncategorizedPanel = new DisclosurePanel();
					createDisclosurePanelHeader(uncategorizedPanel, Translation.message(GeneralKeys.Ui.UNCATEGORIZED));
					optionsContainer.add(uncategorizedPanel);
				}
				disclosurePanel = uncategorizedPanel;
			} else {
				if (panelsPerCategory == null) {
					panelsPerCategory = new LinkedHashMap<>();
				}
				disclosurePanel = panelsPerCategory.get(option.getCategory());
				if (disclosurePanel == null) {
					disclosurePanel = new DisclosurePanel();
					createDisclosurePanelHeader(disclosurePanel, option.getCategory());
					panelsPerCategory.put(option.getCategory(), disclosurePanel);
					optionsContainer.add(disclosurePanel);
				}
			}
			// The inner VerticalPanel is created on first use; doRemove casts it to ComplexPanel.
			content = disclosurePanel.getContent();
			if (content == null) {
				content = new VerticalPanel();
				disclosurePanel.setContent(content);
			}
			disclosurePanel.setStylePrimaryName("optionListCategoryPanel");
			// Each add re-applies the open state set by categories to the panel that receives the
			// option.
			disclosurePanel.setOpen(categories == Categories.INITIALLY_EXPANDED);
		} else {
			content = optionsContainer;
		}
		((Panel) content).add(widget);
	}

	private boolean doRemove(final Option<T> option) {
		// Nothing changes unless the option was in the list; the widget is then looked for where
		// doAdd would have placed it under the current categories.
		if (option != null && options.remove(option)) {
			if (categories == null || categories == Categories.NOT_USED || option.getValue() == null) {
				optionsContainer.remove(option.getWidget());
			} else {
				final String category = option.getCategory();
				DisclosurePanel categoryPanel;
				if (category == null) {
					categoryPanel = uncategorizedPanel;
				} else {
					categoryPanel = panelsPerCategory.get(option.getCategory());
				}
				if (categoryPanel != null) {
					final ComplexPanel actualPanel = (ComplexPanel) categoryPanel.getContent();
					actualPanel.remove(option.getWidget());
					// An emptied category panel is detached and forgotten, so a later add for that
					// category builds a new panel.
					if (actualPanel.getWidgetCount() == 0) {
						categoryPanel.removeFromParent();
						if (panelsPerCategory != null) {
							panelsPerCategory.remove(category);
						}
						if (categoryPanel == uncategorizedPanel) {
							uncategorizedPanel = null;
						}
					}
				}
			}
			// Detached only after the widget is gone, so a dropped option no longer affects the
			// other options.
			if (selectedListener != null) {
				option.removePropertyChangeListener("selected", selectedListener);
			}
			return true;
		}
		return false;
	}

	private void setScrollPadding() {
		final int height = optionsContainer.getOffsetHeight();
		// offsetHeight is 0 while the list is not rendered; for example, with maxHeight 300, a
		// height of 450 adds the style and 250 removes it.
		if (height > 0 && height > maxHeight) {
			scrollPanel.addStyleDependentName("scroll");
		} else {
			scrollPanel.removeStyleDependentName("scroll");
		}
	}
}
