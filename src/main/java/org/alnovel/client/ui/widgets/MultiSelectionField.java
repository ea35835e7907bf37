package org.alnovel.client.ui.widgets;

import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

/**
 * Based on an {@link OptionList} but with a tiny selected visualization.
 */
public class MultiSelectionField<T> extends AbstractSelectionField<T, Set<T>> {

	// Defaults and labels
	private static String defaultEmptyLabel;
	private static String defaultEmptyLabelNoOptions;
	private static String defaultSingleLabel;
	private static String defaultMultiLabel;

	/*
	 * Lazily initialise default labels, so they are translated only when used.
	 */
	private static void initializeLabels() {
		if (defaultEmptyLabel != null) {
			return;
		}
		defaultEmptyLabel = Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL);
		defaultEmptyLabelNoOptions = Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS);
		defaultSingleLabel = Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_SINGLE_LABEL);
		defaultMultiLabel = Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_MULTI_LABEL);
	}

	protected boolean changed;
	protected String emptyLabel;
	protected String emptyLabelNoOptions;
	protected String singleLabel;
	protected String multiLabel;

	private Popup peek;

	public MultiSelectionField() {

		// Handle peeks
		container.addMouseOverHandler(event -> {
			if (isPopupVisible()) {
				return;
			}
			Collection<T> value = getValue();
			if (!CollectionHelper.isNotEmpty(value)) {
				return;
			}
			showPeek(value);
		});
		container.addMouseOutHandler(event -> hidePeek());
		getPopup().addPopupShownHandler(event -> hidePeek());

		// Initialize labels
		initializeLabels();
		emptyLabel = defaultEmptyLabel;
		emptyLabelNoOptions = defaultEmptyLabelNoOptions;
		singleLabel = defaultSingleLabel;
		multiLabel = defaultMultiLabel;

		// Set the default label
		updateLabel();
	}

	public MultiSelectionField(String label) {
		this();
		setLabel(label);
	}

	/**
	 * @return the label when the field is empty (no items are selected)
	 */
	public String getEmptyLabel() {
		return emptyLabel;
	}

	/**
	 * @return the label when the field is empty (no items are selected) and the field has no options
	 */
	public String getEmptyLabelNoOptions() {
		return emptyLabelNoOptions;
	}

	/**
	 * @return the label when multiple items are selected
	 */
	public String getMultiLabel() {
		return multiLabel;
	}

	/**
	 * @return the label when only one item is selected
	 */
	public String getSingleLabel() {
		return singleLabel;
	}

	@Override
	public Set<T> getValue() {
		return optionList.getSelectedValues();
	}

	@Override
	public void handleKeyCancel(Integer keyCode) {
		super.handleKeyCancel(keyCode);
		updateLabel();
	}

	/**
	 * Toggles the option under the cursor rather than closing, so several options can be picked by
	 * keyboard.
	 */
	@Override
	public void handleKeySelection(Integer keyCode) {
		Option<T> option = optionList.getAtCursor();
		if (option != null) {
			option.setSelected(!option.isSelected());
			updateLabel();
		}
	}

	/**
	 * Set the label when the field is empty (no items are selected)
	 */
	public void setEmptyLabel(String emptyLabel) {
		this.emptyLabel = emptyLabel;
	}

	/**
	 * Set the label when the field is empty (no items are selected) and the field has no options
	 */
	public void setEmptyLabelNoOptions(String emptyLabelNoOptions) {
		this.emptyLabelNoOptions = emptyLabelNoOptions;
	}

	/**
	 * Set the label when multiple items are selected. Will replace the string '#count#' with the selected items count
	 */
	public void setMultiLabel(String multiLabel) {
		this.multiLabel = multiLabel;
	}

	/**
	 * Set the label when only one item is selected
	 */
	public void setSingleLabel(String singleLabel) {
		this.singleLabel = singleLabel;
	}

	@Override
	protected void doSetValue(Set<T> value) {
		// Null is stored as an empty selection and clears every option.
		optionList.setCachedSelection(value == null ? new ArrayList<T>() : value);
		for (Option<T> option : optionList.getAll()) {
			option.setSelected(value != null && value.contains(option.getValue()));
		}
		updateLabel();
	}

	@Override
	protected String getDisplayText() {
		int selected = optionList.getSelectedValues().size();
		switch (selected) {
			case 0:
				return optionList.isEmpty() ? emptyLabelNoOptions : emptyLabel;
			case 1:
				return singleLabel;
			default:
				// The count replaces every "#count#", so "#count# selected" with 3 items reads "3
				// selected".
				return multiLabel.replaceAll("#count#", String.valueOf(selected));
		}
	}

	@Override
	protected OptionList<T> initOptionList() {
		OptionList<T> optionList = new OptionList<T>(true);
		optionList.addChangeHandler(event -> {
			changed = true;
			updateLabel();
		});
		return optionList;
	}

	@Override
	protected void onAfterHidePopup() {
		super.onAfterHidePopup();
		// The change event fires once when the popup closes, and only if the option list changed
		// while open.
		if (changed) {
			updateLabel();
			fireChangeEvent();
		}
	}

	@Override
	protected void onBeforeShowPopup() {
		super.onBeforeShowPopup();
		changed = false;
		optionList.setCursor(-1);
	}

	@Override
	protected void onUnload() {
		super.onUnload();
		hidePeek();
	}

	@Override
	protected void updateViewWidget(Widget viewWidget, Set<T> value) {
		StringBuilder text = new StringBuilder();
		@SuppressWarnings("unchecked")
		OptionResolver<T, Object> optionResolver = (OptionResolver<T, Object>) getOptionResolver();

		// Values with no option in the list fall back to the option resolver, then to the
		// formatter. The joined labels are sanitized before being set as HTML.
		if (CollectionHelper.isNotEmpty(value)) {
			for (T current : sortIfEnums(value)) {
				if (text.length() > 0) {
					text.append(", ");
				}
				Option<T> option = getOptionList().get(current);
				if (option == null) {
					option = optionResolver.resolveOption(current);
				}
				String label;
				if (option == null) {
					label = ClientFormatter.getInstance().format(current);
				} else {
					label = option.getLabelWithCategory();
				}
				text.append(label);
			}
		}
		setViewWidgetHTML(viewWidget, sanitizeHtml(text.toString()).asString());
	}

	private void hidePeek() {
		if (peek != null) {
			peek.hidePopup();
		}
	}

	private static SafeHtml sanitizeHtml(String html) {
		if (html == null) {
			return SafeHtmlUtils.EMPTY_SAFE_HTML;
		}
		return SimpleHtmlSanitizer.sanitizeHtml(html);
	}

	private void showPeek(Collection<T> values) {
		if (CollectionHelper.isEmpty(values)) {
			return;
		}
		if (peek == null) {
			peek = new Popup();
			peek.addStyleName("selectionField-peek");
		}
		VerticalPanel panel = new VerticalPanel();
		panel.setWidth("100%");
		for (Option<T> option : optionList.getAll()) {
			if (option != null && values.contains(option.getValue())) {
				String label = option.getLabelWithCategory();
				InlineHTML widget = new InlineHTML(sanitizeHtml(label));
				widget.setStyleName("option-cursor option-peek");
				panel.add(widget);
			}
		}
		peek.setWidget(panel);
		peek.setAlignWidget(this);
		int offsetWidth = getOffsetWidth();
		// The peek is widened to at least the field width, never narrowed.
		if (peek.getOffsetWidth() < offsetWidth) {
			peek.setWidth(offsetWidth + "px");
		}
		peek.showPopup();
	}

	/**
	 * If all items are enums, returns a sorted list of them
	 */
	@SuppressWarnings("unchecked")
	private Collection<T> sortIfEnums(Set<T> values) {
		boolean enums = true;
		for (T value : values) {
			if (!(value instanceof Enum)) {
				enums = false;
				break;
			}
		}
		if (enums) {
			List<T> result = new ArrayList<T>(values);
			Collections.sort((List<Enum>) result);
			return result;
		} else {
			return values;
		}
	}

}
